/*
 * Balance query body; the constructor's uid argument is stored as currencyQueryParam.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 查询平台币余额请求体（调用方传入用户ID）。
 */
public class ReqGetPlatformBalanceBody {

    private String currencyQueryParam;

    public ReqGetPlatformBalanceBody(String uid) {
        this.currencyQueryParam = uid;
    }
}
