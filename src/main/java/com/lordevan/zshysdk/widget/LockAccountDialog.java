/*
 * Tells the user the account is locked and shows a customer-service QQ number and the device id,
 * which the user can copy to the clipboard. In onCreate the QQ text comes from
 * SdkConfig.customerServiceQq, with a fixed number used when that is empty, and the confirm view
 * just dismisses. The device id arrives through the OaidHelper.fetchOaid callback, which sets the
 * text and shows the copy view only when an id came back. The copy handler reads whatever
 * txtDevice shows at the moment of the tap.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.ObtainOaidListener;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.OaidHelper;
import com.lordevan.zshysdk.utils.ToastUtils;

public class LockAccountDialog extends Dialog {
    private Activity mContext;

    private TextView txtQQ;
    private TextView txtConfirm;

    private TextView txtDevice, txtCopyDevice;

    public LockAccountDialog(Activity context) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("dialog_lock_account", "layout"));

        txtQQ = findViewById(AppUtils.getResourceId("txtQQ", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtDevice = findViewById(AppUtils.getResourceId("txtDevice", "id"));
        txtCopyDevice = findViewById(AppUtils.getResourceId("txtCopyDevice", "id"));


        if(TextUtils.isEmpty(SdkConfig.customerServiceQq)){
            txtQQ.setText("123456789");
        }else{
            txtQQ.setText(SdkConfig.customerServiceQq);
        }

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Until this callback runs, txtDevice keeps the layout's initial text and the copy view
        // keeps its layout visibility.
        OaidHelper.fetchOaid(mContext, new ObtainOaidListener() {
            @Override
            public void onResp(String resp, String device) {
                // A null or empty device hides the copy view, so the failure message set here
                // can't be copied.
                if (TextUtils.isEmpty(device)) {
                    txtDevice.setText("该设备无法获取设备号");
                    txtCopyDevice.setVisibility(View.GONE);
                } else {
                    txtDevice.setText(device);
                    txtCopyDevice.setVisibility(View.VISIBLE);
                }
            }
        });

        txtCopyDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is whatever the callback last wrote, which is a real id whenever
                // the copy view is visible.
                String deviceTxt = txtDevice.getText().toString();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, deviceTxt);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(clipData);
                // The toast appears only if the clipboard reports a primary clip after the set.
                if (cm.hasPrimaryClip()) {
                    cm.getPrimaryClip().getItemAt(0).getText();
                    ToastUtils.showLong("已复制剪切板");
                }
            }
        });
    }
}
