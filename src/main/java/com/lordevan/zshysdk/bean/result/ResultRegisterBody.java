/*
 * Carries the result of a register call: password, token, uid, user name and a success flag. Each
 * value is stored and returned unchanged through plain accessors, and toString prints all five.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultRegisterBody {

    private String pwd; //密码
    /**
     * A primitive boolean, so an instance that was never populated reports false from isRegister.
     */
    private boolean register; //是否注册成功
    private String token; //用户token
    private String uid; //用户uid
    private String userName; //用户名

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRegister() {
        return register;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // toString prints the token under the label sCurrentToken and the flag under isRegister,
        // both quoted, and prints the pwd value in full. Text searches for these values should use
        // those labels rather than the field names.
        return "ResultRegisterBody{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", sCurrentToken='" + token + '\'' +
                ", pwd='" + pwd + '\'' +
                ", isRegister='" + register + '\'' +
                '}';
    }
}
