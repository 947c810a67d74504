/*
 * Shows a code in a dialog with confirm and cancel views. Cancel only dismisses, while confirm
 * dismisses and then calls GiftSuccListener. Clicks from both views go to the one onClick, which
 * compares the view id against ids resolved by name. setCode writes to a view looked up in
 * onCreate, so it needs the dialog to have been created first, for example by show().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class GiftSuccDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public GiftSuccListener listener;
    private TextView txtConfirm, txtCancle, txtCode;

    public interface GiftSuccListener {
        void onGiftSuccConfirm();
    }

    public GiftSuccDialog(Activity context, GiftSuccListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));

        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A view id matching neither registered view falls through every branch and is ignored.
        if (view.getId() == AppUtils.getResourceId("txtCancle", "id")) {
            dismiss();
        } else if (view.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            dismiss();
            listener.onGiftSuccConfirm();
        } else if (view.getId() == AppUtils.getResourceId("txtCancle", "id")) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("dialog_gift_succ", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtCode = findViewById(AppUtils.getResourceId("txtCode", "id"));

        txtConfirm.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
    }

    public void setCode(String text) {
        txtCode.setText(text);
    }
}
