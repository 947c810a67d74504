/*
 * One-button share prompt. onCreate inflates the layout found by name and hooks only the confirm
 * view to onClick, which dismisses and then calls the stored listener. The dialog stays
 * cancelable, so the back key closes it without any callback.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public OnConfirmListener listener;
    private TextView txtConfirm;

    public ShareDialog(Activity context, OnConfirmListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) {
            dismiss();
        } else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            // Dismiss precedes the callback, so the dialog is closed even if onConfirm throws.
            dismiss();
            listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_share", "layout"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtConfirm.setOnClickListener(this);
    }

    /**
     * txtConfirm is assigned in onCreate, so this needs show() or create() to have run first.
     */
    public void setBtnTxt(String txt) {
        txtConfirm.setText(txt);
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}
