/*
 * Password recovery body; constructor order is new password, SMS code, phone, and the phone is
 * stored under userNameAccount.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 找回密码请求体：新密码、短信验证码、账号（手机号）。
 */
public class ReqRecoverPwdBody {

    private String userPassword;
    private String validCode;
    private String userNameAccount;

    public ReqRecoverPwdBody(String userPassword, String validCode, String phone) {
        this.userPassword = userPassword;
        this.validCode = validCode;
        this.userNameAccount = phone;
    }
}
