/*
 * Handles the reply to RedPackBindCallback's bind request. On success it closes the progress and
 * quick-bind dialogs, records the account in SdkConfig and sets the held sign-in info's Alipay
 * status to 1. On failure it shows either a network message or the server's text.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;

import org.json.JSONObject;

class RedPackBindObserver extends BaseObserver<JSONObject> {

    final RedPackBindCallback callback;

    RedPackBindObserver(RedPackBindCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onSuccess(JSONObject body) {
        callback.redPackView.dismissProgressDialog();
        // The quick-bind dialog is closed only when it exists and is still showing.
        if (callback.redPackView.fastBindAliPayDialog != null && callback.redPackView.fastBindAliPayDialog.isShowing()) {
            callback.redPackView.fastBindAliPayDialog.dismiss();
        }
        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_bind_succ", "string")));
        // Marks Alipay as bound for every screen that checks aliAccount.
        SdkConfig.aliAccount = callback.aliAccount;
        // Skipped when the view holds no sign-in info, so only the SdkConfig value changes.
        if (callback.redPackView.signInInfoBody != null) {
            callback.redPackView.signInInfoBody.setAliStatus(1);
        }
    }

    @Override
    public void onFailure(String code, String errMsg) {
        callback.redPackView.dismissProgressDialog();
        if (code.equals(ResponseCode.NetWorkError)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
        } else {
            ToastUtils.showLong(errMsg);
        }
    }
}
