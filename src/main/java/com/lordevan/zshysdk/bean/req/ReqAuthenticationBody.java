/*
 * Real-name verification body whose four values are fixed by the constructor; callers must pass
 * them in the order trueName, cardNo, userName, uid.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 实名认证请求体。
 */
public class ReqAuthenticationBody {

    private String trueName;
    private String cardNo;
    private String userName;
    private String uid;

    public ReqAuthenticationBody(String trueName, String cardNo, String userName, String uid) {
        this.trueName = trueName;
        this.cardNo = cardNo;
        this.userName = userName;
        this.uid = uid;
    }
}
