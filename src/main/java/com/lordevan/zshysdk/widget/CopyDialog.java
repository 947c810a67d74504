/*
 * A confirm-or-cancel dialog whose message and confirm label can be set after it is shown. Confirm
 * dismisses it and calls CopyConfirmListener.onCopyConfirmed; cancel only dismisses.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class CopyDialog extends Dialog implements View.OnClickListener {

    private TextView txtConfirm, txtContent, txtCancle;
    private Activity mContext;
    public CopyConfirmListener listener;

    public CopyDialog(Activity context, CopyConfirmListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and only the two buttons are registered with this
        // listener.
        if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) { // 取消
            dismiss();
        } else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) { // 确定
            // The dialog is dismissed before the callback runs.
            dismiss();
            listener.onCopyConfirmed();
        } else if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) { // 取消
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_copy", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));

        txtConfirm.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
    }

    /**
     * Both setters use views found in onCreate, which are null until then, so call them only after
     * show().
     */
    public void setBtnTxt(String text) {
        txtConfirm.setText(text);
    }

    public void setContent(String content) {
        txtContent.setText(content);
    }

    public interface CopyConfirmListener {
        void onCopyConfirmed();
    }
}
