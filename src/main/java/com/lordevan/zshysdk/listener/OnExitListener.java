/*
 * Callback run by the SDK exit flow. WebGameActivity finishes the app from it.
 */
package com.lordevan.zshysdk.listener;

/**
 * @Description : 游戏退出监听
 */
public interface OnExitListener {
    void onExit();
}
