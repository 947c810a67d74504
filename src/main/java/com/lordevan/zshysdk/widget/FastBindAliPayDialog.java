/*
 * Shows a dialog that collects a real name and an ID number for binding, and displays the phone
 * passed to the constructor. onCreate inflates its layout, prefills both fields from PrefsManager
 * when both saved values exist, and then locks them. Tapping the bind view trims both fields and
 * shows a toast and stops if either is empty. Otherwise it hands the pair to onSubmitBind. The
 * other-account row calls onOtherAccountClick. No handler here calls dismiss, so closing the
 * dialog after either callback is up to the listener or the caller.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;

public class FastBindAliPayDialog extends Dialog {
    private Activity mContext;
    private FastBindAliPayListener listener;

    private TextView mPhone;
    private EditText txtUser;
    private EditText txtID;
    private TextView txtBind;
    private LinearLayout layCashOtherAccount;

    private String phone;

    public interface FastBindAliPayListener {
        void onOtherAccountClick();

        void onSubmitBind(String realName, String idCard);
    }

    public FastBindAliPayDialog(Activity context, String phone, FastBindAliPayListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));

        this.mContext = context;
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("dialog_fastbind_alipay", "layout"));

        mPhone = findViewById(AppUtils.getResourceId("mPhone", "id"));
        txtUser = findViewById(AppUtils.getResourceId("txtUser", "id"));
        txtID = findViewById(AppUtils.getResourceId("txtID", "id"));
        txtBind = findViewById(AppUtils.getResourceId("txtBind", "id"));
        layCashOtherAccount = findViewById(AppUtils.getResourceId("layCashOtherAccount", "id"));

        mPhone.setText(phone);
        // Saved name and ID are read under keys suffixed with SdkConfig.uid, so each uid keeps
        // its own values.
        String idCard = PrefsManager.getInstance().getString("idCard"+ SdkConfig.uid);
        String realName = PrefsManager.getInstance().getString("relName"+ SdkConfig.uid);
        // Both saved values must be non-empty to prefill; if only one was stored, both fields stay
        // empty and editable so the user types the pair again.
        if(!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(realName)){
            txtUser.setText(realName);
            txtID.setText(idCard);
            // Disabling the fields keeps what is submitted equal to the saved pair for this uid.
            txtUser.setEnabled(false);
            txtID.setEnabled(false);

        }


        txtBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and is rejected below.
                String userTxt = txtUser.getText().toString().trim();
                String idTxt = txtID.getText().toString().trim();
                // The name is checked first, so with both fields empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(userTxt)) {
                    ToastUtils.showLong("请输入真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(idTxt)) {
                    ToastUtils.showLong("请输入身份证号");
                    return;
                }

                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                listener.onSubmitBind(userTxt, idTxt);
            }
        });

        layCashOtherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOtherAccountClick();
            }
        });
    }
}
