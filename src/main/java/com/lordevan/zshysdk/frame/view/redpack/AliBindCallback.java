package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.widget.BindTipsDialog;

/**
 * Confirm handler for the Alipay bind dialog opened by CashOutView; it holds the account, name and
 * ID card to send.
 */
class AliBindCallback implements BindTipsDialog.BindTipsListener {


    final CashOutView cashOutView;
    final String aliAccount;
    final String realName;
    final String idCard;

    AliBindCallback(CashOutView cashOutView, String aliAccount, String realName, String idCard) {
        this.cashOutView = cashOutView;
        this.aliAccount = aliAccount;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void onConfirm() {
        // The progress dialog shown here is dismissed by AliBindObserver in both outcomes.
        cashOutView.showProgressDialog();
        ApiClient.getInstance().queryOrder(RequestBuilder.getInstance()
                .buildAliAccountBindRequest(SdkConfig.cpKey, aliAccount, realName, SdkConfig.roleKey, idCard), new AliBindObserver(this));
    }
}
