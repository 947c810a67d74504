/*
 * Login body built with setters; loginType carries the login method, pwd holds a password or an
 * SMS code, and unset fields remain null.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 登录请求体：账号或手机号，密码或短信验证码，登录方式。
 */
public class ReqLoginBody {

    private String userName;
    private String pwd;
    private String loginType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
