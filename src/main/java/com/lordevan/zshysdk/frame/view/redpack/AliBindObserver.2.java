package com.lordevan.zshysdk.frame.view.redpack;

import android.view.View;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the Alipay bind response for the view held by the callback. On success the account is
 * stored in SdkConfig.channelCode, which is what makes init show it as bound next time.
 */
class AliBindObserver extends BaseObserver<JSONObject> {
    final AliBindCallback callback;

    AliBindObserver(AliBindCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(JSONObject result) {
        callback.view.dissProgressDialog();
        ToastUtils.showLong(AppUtils.getString2(AppUtils.getResourceId("str_bind_succ", "string")));
        SdkConfig.channelCode = callback.aliAccount;
        callback.view.txtfinish.setVisibility(View.GONE);
        // Refreshes the real-name record so the Alipay section switches to read-only text.
        callback.view.getUserAuth(2);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.view.dissProgressDialog();
        // Same split as the WeChat path: "40000" shows the network message, others the server
        // text.
        if (errorCode.equals("40000")) {
            ToastUtils.showLong(AppUtils.getString2(AppUtils.getResourceId("str_network_error", "string")));
        } else {
            ToastUtils.showLong(errorMessage);
        }
    }
}
