/*
 * Single no-argument callback used to signal an account switch or logout.
 */
package com.lordevan.zshysdk.listener;

/**
 * @Description : 切换账号(注销)监听
 */
public interface SwitchAccountListener {
    void onLogout();
}
