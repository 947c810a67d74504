package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.widget.BindTipsDialog;

/**
 * Confirm handler for the Alipay bind dialog. aliName and aliId are null when a cached id card
 * made them unnecessary.
 */
class AliBindCallback implements BindTipsDialog.BindTipsListener {
    final SetPayTypeView view;
    final String aliAccount;
    final String aliName;
    final String aliId;

    AliBindCallback(SetPayTypeView view, String aliAccount, String aliName, String aliId) {
        this.view = view;
        this.aliAccount = aliAccount;
        this.aliName = aliName;
        this.aliId = aliId;
    }

    @Override
    public void onConfirm() {
        // The progress dialog is closed only by AliBindObserver, on either success or failure.
        view.showProgressDialog();
        ApiClient.getInstance().queryOrder(RequestBuilder.getInstance().buildAliAccountBindRequest
                (SdkConfig.cpKey, aliAccount, aliName, SdkConfig.roleKey, aliId), new AliBindObserver(this));
    }
}
