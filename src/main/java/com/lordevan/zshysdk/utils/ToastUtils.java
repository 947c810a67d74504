package com.lordevan.zshysdk.utils;

import android.widget.Toast;

/**
 * Shows toasts on the application Context that AppUtils keeps, so callers need no Context of
 * their own.
 */
public class ToastUtils {

    public static void showLong(String msg) {
        // Needs AppUtils.init first and must run on a thread with a Looper, normally the main
        // thread.
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * resId is a string resource id.
     */
    public static void showLong(int resId) {
        // The int is taken as a string resource id, not as text; an unknown id throws.
        Toast.makeText(AppUtils.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(AppUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
