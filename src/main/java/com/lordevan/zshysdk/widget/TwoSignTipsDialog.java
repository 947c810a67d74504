/*
 * Shows a sign-in result dialog that closes only through its single button, which dismisses it and
 * calls the listener given to the constructor. The constructor stores the amount and a visibility
 * flag. onCreate inflates the "dialog_two_sign_tips" layout and binds its views by resource name
 * through AppUtils. It then either reveals the RandomTextView row with the amount and starts it,
 * or hides the whole row. The title, content and face setters write into views bound in onCreate,
 * so they work only after the dialog has been shown.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class TwoSignTipsDialog extends Dialog {
    private Activity mContext;
    private ImageView signFace;
    private TextView signContent;
    private TextView txtTitle;
    private String addMoney;
    private RandomTextView txtSignRandom;
    private LinearLayout layRandom;
    private TextView txtIKonw;

    private SignConfirmListener onConfirmListener;
    private boolean visible;

    public TwoSignTipsDialog(Activity context, String addMoney, boolean visible, SignConfirmListener onConfirmListener){
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.addMoney = addMoney;
        this.visible = visible;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_two_sign_tips", "layout"));
        txtTitle = findViewById(AppUtils.getResourceId("txtTitle", "id"));
        signFace = findViewById(AppUtils.getResourceId("signFace", "id"));
        signContent = findViewById(AppUtils.getResourceId("signContent", "id"));
        txtSignRandom = findViewById(AppUtils.getResourceId("txtSignRandom", "id"));
        layRandom = findViewById(AppUtils.getResourceId("layRandom", "id"));
        txtIKonw = findViewById(AppUtils.getResourceId("txtIKonw", "id"));
        // Together these block the back key and taps outside the dialog, so the user can close it
        // only with txtIKonw, which also fires onConfirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // When visible is false the animated amount is never set or started, so addMoney is
        // ignored.
        if (visible){
            layRandom.setVisibility(View.VISIBLE);
            // The amount string goes to the view as given, and the view is set up fully before
            // start is called.
            txtSignRandom.setText(addMoney);
            txtSignRandom.setPointAnimation(false);
            txtSignRandom.setSpeeds(1);
            txtSignRandom.start();
        }else{
            layRandom.setVisibility(View.GONE);
        }
        txtIKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss comes before the callback, so the listener runs while the dialog is
                // already closing.
                onConfirmListener.onConfirm();
            }
        });
    }
    public interface SignConfirmListener{
        void onConfirm();
    }

    public void setSignContent(String content){
        signContent.setText(content);
    }

    public void setSignFace(String faceName){
        // faceName is read as a mipmap resource name, so it must match an image in the package's
        // mipmap resources.
        signFace.setImageResource(AppUtils.getResourceId(faceName, "mipmap"));
    }

    public void setTxtTitle(String title){
        txtTitle.setText(title);
    }
}
