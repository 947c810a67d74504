/*
 * One-value query body; the constructor's uid argument is stored as trxId.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 只带一个值的查询请求体（调用方传入用户ID）。
 */
public class ReqPayCheckBody {

    private String trxId;

    public ReqPayCheckBody(String uid) {
        this.trxId = uid;
    }
}
