/*
 * Confirm handler for the Alipay bind dialog of RedPackView. On confirm it shows that view's
 * progress dialog and sends a bind request with uid, account, real name, user name and ID card.
 * RedPackBindObserver handles the reply.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.widget.BindTipsDialog;

class RedPackBindCallback implements BindTipsDialog.BindTipsListener {


    /**
     * Held so that the observer can reach the view's dialogs and sign-in data.
     */
    final RedPackView redPackView;
    final String aliAccount;
    final String realName;
    final String idCard;

    RedPackBindCallback(RedPackView redPackView, String aliAccount, String realName, String idCard) {
        this.redPackView = redPackView;
        this.aliAccount = aliAccount;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void onConfirm() {
        redPackView.showProgressDialog();
        ApiClient.getInstance().bindAliAmount(RequestBuilder.getInstance()
                .buildAliAccountBindRequest(SdkConfig.uid, aliAccount, realName, SdkConfig.userName, idCard), new RedPackBindObserver(this));
    }
}
