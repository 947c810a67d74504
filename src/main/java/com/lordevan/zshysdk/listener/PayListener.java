package com.lordevan.zshysdk.listener;

/**
 * @Description :  支付监听
 */
public interface PayListener {
    //支付成功
    void onSuccess(String cpTradeNo);
    //支付异常
    void onFailed(String code,String desc);

}
