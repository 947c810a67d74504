/*
 * Token check body; the constructor's token argument is stored under the key tokenKey.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 校验令牌请求体。
 */
public class ReqCheckTokenBody {

    private String tokenKey;

    public ReqCheckTokenBody(String token) {
        this.tokenKey = token;
    }
}
