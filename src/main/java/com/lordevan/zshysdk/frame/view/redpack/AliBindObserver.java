package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;

import org.json.JSONObject;

/**
 * Handles the Alipay bind reply for CashOutView and updates that view's shared state and labels.
 */
class AliBindObserver extends BaseObserver<JSONObject> {

    final AliBindCallback callback;

    AliBindObserver(AliBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject signInInfoBody) {
        callback.cashOutView.dissProgressDialog();
        if (callback.cashOutView.fastBindAliPayDialog != null && callback.cashOutView.fastBindAliPayDialog.isShowing()) {
            callback.cashOutView.fastBindAliPayDialog.dismiss();
        }
        ToastUtils.showLong(AppUtils.getString2(AppUtils.getResourceId("str_bind_succ", "string")));
        // Setting channelCode is what makes later withdraw and tab checks treat Alipay as bound.
        SdkConfig.channelCode = callback.aliAccount;

        callback.cashOutView.txtPayTypeInfo.setText("已绑定支付宝提现账户");
        callback.cashOutView.txtSetAccount.setText("去查看");
        // Refreshes the cached real-name data, since the bind sent a name and ID card.
        callback.cashOutView.getUserAuth();
    }

    @Override
    public void onFailure(String code, String errMsg) {
        callback.cashOutView.dissProgressDialog();
        // 40000 shows the network-error string; other codes show the server message.
        if (code.equals("40000")) {
            ToastUtils.showLong(AppUtils.getString2(AppUtils.getResourceId("str_network_error", "string")));
        } else {
            ToastUtils.showLong(errMsg);
        }
    }
}
