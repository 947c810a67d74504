/*
 * Shows a non-cancelable message dialog whose confirm view dismisses it and then calls
 * ModifyPwdSuccListener. onCreate finds the content and button views and turns off back-press and
 * outside-touch cancel, so confirm is the user's only way to close it. setBtnTxt and setTxtContent
 * write into views found in onCreate, so they must be called after the dialog is created, for
 * example after show().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class ModifyPwdSuccDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public ModifyPwdSuccListener listener;

    private TextView txtConfirm, txtContent;

    public interface ModifyPwdSuccListener {
        void onModifyPwdConfirm();
    }

    public ModifyPwdSuccDialog(Activity context, ModifyPwdSuccListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));

        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismiss runs before the callback, and the public listener is called without a null
        // check, so it must be set before the user can tap confirm.
        if (view.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            dismiss();
            listener.onModifyPwdConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("dialog_modify_pwd", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));

        txtConfirm.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setBtnTxt(String txt){
        txtConfirm.setText(txt);
    }

    public void setTxtContent(String content){
        txtContent.setText(content);
    }
}
