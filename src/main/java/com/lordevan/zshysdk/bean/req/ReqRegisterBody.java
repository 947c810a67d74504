/*
 * Registration body filled through setters, so each field stays null until its setter runs.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 注册请求体（游客注册时账号、密码、验证码为空）。
 */
public class ReqRegisterBody {

    /**
     * With no getters, these field names are the keys a reflective serializer writes.
     */
    private String userName;
    private String pwd;
    private String loginType;
    private String code;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
