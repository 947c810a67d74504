/*
 * Callback interface that hands the OAID string to the caller through its single onResp method.
 */
package com.lordevan.zshysdk.listener;

/**
 * class description：主动取出oaid
 */
public interface AchieveOaidListener {
    void onResp(String oaid);
}
