/*
 * Login response with getters only and no setters or constructor, so reflective deserialization
 * fills all five fields; any key the response omits reads as null.
 */
package com.lordevan.zshysdk.bean.result;

/**
 * 登录应答体。
 */
public class ResultLoginBody {

    private String uid;
    private String token;
    private String phone;
    private String userName;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }
}
