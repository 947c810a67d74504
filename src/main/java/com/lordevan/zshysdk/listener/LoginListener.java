package com.lordevan.zshysdk.listener;

import com.lordevan.zshysdk.bean.cp.LoginInfo;

/**
 * @Description : 登录监听
 */
public interface LoginListener {
    //登录成功
    void onSuccess(LoginInfo loginInfo);
    //登陆失败
    void onFailed(String code,String message);

}
