/*
 * Shows a full-width sign-in tip that only its two image views can close. onCreate inflates the
 * layout by name, widens the window, blocks back-key and outside-touch cancel, and gives the image
 * and the close icon the same handler.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;

/**
 * Non-cancelable full-width tip; both the image and the close icon reset SdkConfig.signTipsState to 0
 * before closing.
 */
public class SingTipsDialog extends Dialog {
    private ImageView mSingClone;
    private ImageView imgClose;

    public SingTipsDialog(Activity activity) {
        super(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_signtips", "layout"));
        mSingClone = findViewById(AppUtils.getResourceId("mSingClone", "id"));
        imgClose = findViewById(AppUtils.getResourceId("imgClose", "id"));
        // Width matches the parent and height wraps the content of the inflated layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With cancel disabled, the two handlers below are the only user paths out, so
        // signTipsState is cleared before any user-driven close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before dismiss, so anything reacting to the dismissal
                // already reads 0.
                SdkConfig.signTipsState = 0;
                dismiss();
            }
        });

        mSingClone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkConfig.signTipsState = 0;
                dismiss();
            }
        });

    }
}
