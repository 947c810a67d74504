/*
 * Builds a two-button confirm dialog from layout resources looked up by name through
 * AppUtils.getResourceId. The constructor stores the caller's listener. onCreate inflates the
 * layout and sends both text buttons to the shared onClick, which dismisses the dialog and calls
 * onConfirm only for the confirm button. The setters write into views that exist only after
 * onCreate has run.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class RechargeBiDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public OnConfirmListener listener;
    private TextView txtConfirm;
    private TextView txtContent;
    private TextView txtCancle;

    public RechargeBiDialog(Activity context, OnConfirmListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) {
            dismiss();
        } else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            // Dismiss comes first, so the dialog is already closed even if onConfirm throws.
            dismiss();
            listener.onConfirm();
        } else if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_recharge_bi", "layout"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
    }

    /**
     * Call only after show() or create(), because txtConfirm is null until onCreate assigns it.
     */
    public void setBtnTxt(String txt) {
        txtConfirm.setText(txt);
    }

    public void setTxtContent(String content) {
        txtContent.setText(content);
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}
