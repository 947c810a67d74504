/*
 * Phone binding body set once by the constructor, in the argument order uid, validCode, phone.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 绑定手机请求体。
 */
public class ReqBindPhoneBody {

    private String uid;
    private String validCode;
    private String phone;

    public ReqBindPhoneBody(String uid, String validCode, String phone) {
        this.uid = uid;
        this.validCode = validCode;
        this.phone = phone;
    }
}
