/*
 * Shows a full-width, non-cancelable sign-in tip tied to the shared static
 * SdkConfig.signTipsState. onCreate inflates the layout by name, stretches the window to screen
 * width, and disables back and outside-tap cancel. It then hooks the tip image and the close icon,
 * and both of these clear the flag.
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

public class SingTipsDialog2 extends Dialog {
    private ImageView mSingTips;
    private ImageView imgClose;

    public SingTipsDialog2(Activity activity) {
        super(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_signtips2", "layout"));
        mSingTips = findViewById(AppUtils.getResourceId("mSingTips", "id"));
        imgClose = findViewById(AppUtils.getResourceId("imgClose", "id"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the dialog cannot be cancelled, imgClose is the only user path out, and it
        // clears the flag before dismissing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Tapping the tip image resets SdkConfig.signTipsState but leaves the dialog open, unlike the
        // close icon.
        mSingTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkConfig.signTipsState=0;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag here as well covers a close that came without any tap on the
                // tip image.
                SdkConfig.signTipsState=0;
                dismiss();
            }
        });
    }
}
