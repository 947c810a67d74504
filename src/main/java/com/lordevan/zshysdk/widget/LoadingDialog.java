package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.lordevan.zshysdk.utils.AppUtils;

/**
 * Modal loading dialog: a spinning progress bar on the translucent dialog style.
 */
public class LoadingDialog {

    /**
     * Creates the dialog without showing it; touching outside does not close it.
     */
    public static Dialog create(Activity activity) {
        // The style is looked up by name; if it is missing, id 0 gives the default dialog theme.
        Dialog dialog = new Dialog(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));
        dialog.setContentView(new ProgressBar(activity));
        // The back key still cancels the dialog; only outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
