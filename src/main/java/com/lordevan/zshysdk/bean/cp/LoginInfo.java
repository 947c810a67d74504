/*
 * Immutable pair of user ID and token handed to the game after a successful login, fixed once in
 * the constructor.
 */
package com.lordevan.zshysdk.bean.cp;

/**
 * 登录成功后交给游戏的信息。
 */
public class LoginInfo {

    private String uid;
    private String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
