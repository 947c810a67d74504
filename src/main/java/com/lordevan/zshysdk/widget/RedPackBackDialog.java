/*
 * Shows a single-button notice that the user can leave only through its confirm button. onCreate
 * inflates the layout by resource name, hooks the confirm view to onClick, and turns off back-key
 * and outside-touch cancel. onClick dismisses and then calls the listener. Both setters change
 * text in views made by onCreate, so the dialog must be shown or created first.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class RedPackBackDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public OnConfirmListener listener;
    private TextView txtConfirm;
    private TextView txtContent;

    public RedPackBackDialog(Activity context, OnConfirmListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            dismiss();
            listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_redpack_back", "layout"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtConfirm.setOnClickListener(this);
        // With back and outside taps disabled, confirm is the only user path that closes the
        // dialog, so each user-driven close reaches onConfirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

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
