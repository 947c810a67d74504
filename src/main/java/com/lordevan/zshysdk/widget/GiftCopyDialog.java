/*
 * Shows a gift code in a dialog whose confirm view dismisses it and then notifies
 * GiftCopyListener. The dialog is its own click handler and matches the clicked view by an id
 * resolved by name at click time. setTxtCode writes into a view looked up in onCreate, so it must
 * be called after the dialog has been created, for example after show().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class GiftCopyDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public GiftCopyListener listener;
    private TextView txtConfirm, txtGiftCode;

    public interface GiftCopyListener {
        void onGiftCopyConfirm();
    }

    public GiftCopyDialog(Activity context, GiftCopyListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));

        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the callback, so the listener runs after this dialog is already
        // closing.
        if (view.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            dismiss();
            listener.onGiftCopyConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("dialog_gift_copy", "layout"));

        txtGiftCode = findViewById(AppUtils.getResourceId("txtGiftCode", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));

        txtConfirm.setOnClickListener(this);
    }

    public void setTxtCode(String code) {
        txtGiftCode.setText(code);
    }
}
