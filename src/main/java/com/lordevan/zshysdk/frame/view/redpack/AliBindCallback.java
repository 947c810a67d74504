package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.widget.BindTipsDialog;

/**
 * Confirm handler for the Alipay bind dialog opened by CashOutView or SetPayTypeView; it holds the
 * account, name and ID card to send. Name and ID card are null when a cached id card made them
 * unnecessary.
 */
class AliBindCallback implements BindTipsDialog.BindTipsListener {


    final BaseView view;
    final String aliAccount;
    final String realName;
    final String idCard;

    AliBindCallback(BaseView view, String aliAccount, String realName, String idCard) {
        this.view = view;
        this.aliAccount = aliAccount;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void onConfirm() {
        // The progress dialog shown here is dismissed by AliBindObserver in both outcomes.
        view.showProgressDialog();
        ApiClient.getInstance().bindAliAmount(RequestBuilder.getInstance()
                .buildAliAccountBindRequest(SdkConfig.uid, aliAccount, realName, SdkConfig.userName, idCard), new AliBindObserver(this));
    }
}
