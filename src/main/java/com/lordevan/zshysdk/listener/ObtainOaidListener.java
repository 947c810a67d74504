/*
 * Callback that delivers an OAID string together with a result code.
 */
package com.lordevan.zshysdk.listener;

/**
 * class description：主动取出oaid
 */
public interface ObtainOaidListener {
    void onResp(String code,String oaid);
}
