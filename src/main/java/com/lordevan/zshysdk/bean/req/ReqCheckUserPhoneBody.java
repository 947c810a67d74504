/*
 * Single-field request body carrying the phone number to check for registration.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 查询手机号是否已注册的请求体。
 */
public class ReqCheckUserPhoneBody {

    private String phone;

    public ReqCheckUserPhoneBody(String phone) {
        this.phone = phone;
    }
}
