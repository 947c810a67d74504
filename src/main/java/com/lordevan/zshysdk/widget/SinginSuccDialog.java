/*
 * Confirms a successful sign-in and shows the current role as server name, role name and formatted
 * level, joined by slashes. onCreate inflates the layout by name and hooks the confirm view. It
 * builds that line from the static SdkConfig.serverName and a RoleInfo read from SpHelper under
 * the key "roleInfo". Confirm dismisses and then calls the listener.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.SpHelper;

public class SinginSuccDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public OnConfirmListener listener;
    private TextView txtConfirm;
    private TextView txtContent;
    private TextView txtRoleInfo;

    public SinginSuccDialog(Activity context, OnConfirmListener listener) {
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
        setContentView(AppUtils.getResourceId("dialog_singin_succ", "layout"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtRoleInfo = findViewById(AppUtils.getResourceId("txtRoleInfo", "id"));
        txtConfirm.setOnClickListener(this);
        // A RoleInfo must already be stored under "roleInfo" before the dialog is shown; the cast
        // expects that type.
        RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mContext, "roleInfo");
        // The role level is stored as a String and parsed here, so non-numeric text makes parseInt
        // throw NumberFormatException. Example: server "S1", role "hero" and level "25" give
        // "S1/hero/" followed by AppUtils.formatRank(25).
        txtRoleInfo.setText(SdkConfig.serverName + "/" + roleInfo.getRoleName() + "/" + AppUtils.formatRank(Integer.parseInt(roleInfo.getRoleLev())));
    }

    public void setBtnTxt(String txt) {
        txtConfirm.setText(txt);
    }

    /**
     * Replaces the line built in onCreate. Call it after show(): before that txtRoleInfo is null,
     * and onCreate would overwrite the text anyway.
     */
    public void setRoleInfo(String roleInfo) {
        txtRoleInfo.setText(roleInfo);
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }

}
