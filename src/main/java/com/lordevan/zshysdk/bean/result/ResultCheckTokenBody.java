/*
 * Token check response with getters only and no setters or constructor, so reflective
 * deserialization fills it.
 */
package com.lordevan.zshysdk.bean.result;

/**
 * 校验令牌应答体：新令牌与用户名。
 */
public class ResultCheckTokenBody {

    private String token;
    private String userName;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
