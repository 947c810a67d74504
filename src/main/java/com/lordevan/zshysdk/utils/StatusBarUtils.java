package com.lordevan.zshysdk.utils;

import android.app.Activity;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    /**
     * The system's status bar height in px, or 0 when the system defines none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, hence the check.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
