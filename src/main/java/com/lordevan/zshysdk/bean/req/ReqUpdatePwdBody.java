/*
 * Password change body; the constructor takes userName, newPwd, oldPwd and stores the old password
 * in validCode.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 修改密码请求体：账号、新密码、原密码（validCode）。
 */
public class ReqUpdatePwdBody {

    private String userNameAccount;
    private String userPassword;
    private String validCode;

    public ReqUpdatePwdBody(String userName, String newPwd, String oldPwd) {
        this.userNameAccount = userName;
        this.userPassword = newPwd;
        this.validCode = oldPwd;
    }
}
