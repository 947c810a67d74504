/*
 * SMS code request body set once in the constructor, phone first, then type.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 发送短信验证码请求体：手机号与验证码类型。
 */
public class ReqVerificationCodeBody {

    private String phone;
    private String type;

    public ReqVerificationCodeBody(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
