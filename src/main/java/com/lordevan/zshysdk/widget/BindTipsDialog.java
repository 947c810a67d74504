/*
 * Shows a caller-set message with cancel and confirm buttons. Confirm closes the dialog and then
 * calls the listener, while cancel only closes it. The back key and outside touches are disabled,
 * so one of the buttons must be tapped. setBtnTxt and setContent write into views found in
 * onCreate, so they work only after show() or create().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class BindTipsDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView txtCancle, txtConfirm, txtContent;
    // listener
    public BindTipsListener listener;

    public BindTipsDialog(Activity context, BindTipsListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppUtils.getResourceId("txtCancle", "id")) {// 点击取消
            dismiss();
        } else if (id == AppUtils.getResourceId("txtConfirm", "id")) {// 点击确定
            // Dismiss comes first, so the listener runs with this dialog already closed.
            dismiss();
            listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_bind_tips", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));

        txtConfirm.setOnClickListener(this);

        txtCancle.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface BindTipsListener {
        void onConfirm();
    }

    /**
     * Text passed here replaces the layout's default confirm label.
     */
    public void setBtnTxt(String txt) {
        txtConfirm.setText(txt);
    }

    public void setContent(String txt) {
        txtContent.setText(txt);
    }


}
