/*
 * Shows a message with one confirm button, which closes the dialog and then reports the
 * confirmation to the listener given at construction. setInfos writes into a view found in
 * onCreate, so it works only after show() or create(). Cancelling is never turned off, so the back
 * key can close the dialog without ever reaching the listener.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class ActivityOverDialog extends Dialog implements View.OnClickListener {
    // listener
    public ActivityOverListener listener;
    private Activity mContext;
    private TextView txt1, txtConfirm;


    public ActivityOverDialog(Activity context, ActivityOverListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppUtils.getResourceId("txtConfirm", "id")) {
            // The dialog is closed before the callback runs, so the listener sees it already
            // dismissed.
            dismiss();
            listener.onConfirm();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_activity_over", "layout"));
        txt1 = findViewById(AppUtils.getResourceId("txt1", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtConfirm.setOnClickListener(this);
    }

    public interface ActivityOverListener {
        void onConfirm();
    }


    public void setInfos(String info) {
        txt1.setText(info);
    }

}
