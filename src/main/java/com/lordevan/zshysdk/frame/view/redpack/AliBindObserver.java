/*
 * Takes the server's reply to an Alipay bind request sent by AliBindCallback, reading the target
 * view and the account back from that callback. On success it records the account in SdkConfig and
 * refreshes whichever screen opened the dialog. On failure it only closes the progress dialog and
 * shows a toast.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.view.View;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;

import org.json.JSONObject;

/**
 * Handles the Alipay bind reply for the CashOutView or SetPayTypeView held by the callback and
 * updates that view's shared state and labels.
 */
class AliBindObserver extends BaseObserver<JSONObject> {

    /**
     * Supplies both the view to update and the account value to store; it is set once in the
     * constructor.
     */
    final AliBindCallback callback;

    AliBindObserver(AliBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject body) {
        callback.view.dismissProgressDialog();
        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_bind_succ", "string")));
        // Setting aliAccount is what makes later withdraw and tab checks treat Alipay as bound.
        SdkConfig.aliAccount = callback.aliAccount;

        // A SetPayTypeView hides its finish label and re-fetches auth with argument 2, then
        // returns so the CashOutView cast below is skipped.
        if (callback.view instanceof SetPayTypeView) {
            SetPayTypeView view = (SetPayTypeView) callback.view;
            view.txtfinish.setVisibility(View.GONE);
            view.getUserAuth(2);
            return;
        }
        // Any other view that reaches this point is cast to CashOutView.
        CashOutView cashOutView = (CashOutView) callback.view;
        // The quick-bind dialog is closed only when it exists and is still showing.
        if (cashOutView.fastBindAliPayDialog != null && cashOutView.fastBindAliPayDialog.isShowing()) {
            cashOutView.fastBindAliPayDialog.dismiss();
        }
        cashOutView.txtPayTypeInfo.setText("已绑定支付宝提现账户");
        cashOutView.txtSetAccount.setText("去查看");
        cashOutView.getUserAuth();
    }

    @Override
    public void onFailure(String code, String errMsg) {
        callback.view.dismissProgressDialog();
        // A network error gets a fixed localized message; any other code shows the server's errMsg
        // as is.
        if (code.equals(ResponseCode.NetWorkError)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
        } else {
            ToastUtils.showLong(errMsg);
        }
    }
}
