/*
 * Asks whether to bind the current game role to an activity. The role saved under the "roleInfo"
 * key is read through SpHelper twice: once to build the prompt, and again on confirm to pass its
 * server id and role id to the listener. A RoleInfo must be stored under that key both when the
 * dialog is created and when confirm is tapped, because each read dereferences it directly. Cancel
 * only closes the dialog, and the back key can close it as well.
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

public class AskBindRoleDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView txtCancle, txtConfirm, txtLevelInfo;
    public BindRoleListener listener;

    public interface BindRoleListener {
        void onBindRole(String serverId, String roleId);
    }

    public AskBindRoleDialog(Activity context, BindRoleListener listener) {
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
            RoleInfo info = (RoleInfo) SpHelper.getObject(mContext, "roleInfo");
            // The role is read again rather than reused from onCreate, so a role saved after the
            // dialog opened is the one reported. The listener runs before dismiss.
            listener.onBindRole(info.getGameServerId(), info.getRoleId());
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_ask_bindrole", "layout"));

        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtLevelInfo = findViewById(AppUtils.getResourceId("txtLevelInfo", "id"));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        RoleInfo info = (RoleInfo) SpHelper.getObject(mContext, "roleInfo");
        txtLevelInfo.setText("是否绑定当前角色 [" + SdkConfig.serverName + "/" + info.getRoleName() + "] 参与活动？");
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

}
