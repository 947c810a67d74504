/*
 * Callback for SDK initialization that reports a result code and a description.
 */
package com.lordevan.zshysdk.listener;

/**
 * @Description : 初始化监听
 */
public interface InitListener {
    void onResp(String code,String desc);
}
