/*
 * Shows a confirm/cancel dialog that uses the "dialog_with_alpha" style and the "dialog_tips"
 * layout, with every resource looked up by name through AppUtils. The caller passes the listener
 * to the constructor and sets the message afterwards. Either button dismisses the dialog, and only
 * the confirm button then calls the listener.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class TipsDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private TextView txtContent;
    private TextView txtCancle;
    private TextView txtConfirm;
    public ConfirmListener listener;
    public TipsDialog(Activity context, ConfirmListener listener){
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // IDs are looked up by name on each click, so they match the views bound in onCreate.
        if(view.getId() == AppUtils.getResourceId("txtCancle", "id")){
            dismiss();
        }else if(view.getId() == AppUtils.getResourceId("txtConfirm", "id")){
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closing.
            dismiss();
            listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_tips", "layout"));
        // These views exist only once onCreate has run, so setContent must not be called before
        // the dialog is shown.
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    public interface ConfirmListener{
        void onConfirm();
    }

    public void setContent(String text){
        txtContent.setText(text);
    }

    /**
     * The int overload takes a string resource ID, not a number to display.
     */
    public void setContent(int resId){
        txtContent.setText(resId);
    }
}
