/*
 * Holds one signed-in account's identifiers, credentials, login type, phone and login timestamp,
 * and can pass between components as a Parcelable. writeToParcel writes the seven fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together.
 */
package com.lordevan.zshysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号数据。
 */
public class AccountInfo implements Parcelable {

    private String uid;
    private String account;     //账号。
    private String pwd;         //密码。
    private String token;       //登录令牌。
    private String loginType;   //登录方式。
    private String phone;       //手机号
    private long timestamp;     //登录的时间戳。

    /**
     * Stores all seven values as given, with no checks, so any of the strings may be null.
     */
    public AccountInfo(String uid, String account, String pwd, String token, String loginType, String phone, long timestamp) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
        this.timestamp = timestamp;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, then the long. Any mismatch
     * shifts every later value.
     */
    protected AccountInfo(Parcel in) {
        uid = in.readString();
        account = in.readString();
        pwd = in.readString();
        token = in.readString();
        loginType = in.readString();
        phone = in.readString();
        timestamp = in.readLong();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Builds a debug string in which the token appears under the label sCurrentToken and the
        // phone under yy_phone.
        return "AccountInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", sCurrentToken='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", yy_phone='" + phone + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * writeToParcel 方法：将类的数据写入外部提供的 Parcel 中.<br>
     * @param dest  对象被写入的 Parcel.<br>
     * @param flags    对象如何被写入的附加标志. 可能是0或PARCELABLE_WRITE_RETURN_VALUE<br>
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read by the Parcel constructor; a null string written here
        // reads back as null.
        dest.writeString(uid);
        dest.writeString(account);
        dest.writeString(pwd);
        dest.writeString(token);
        dest.writeString(loginType);
        dest.writeString(phone);
        dest.writeLong(timestamp);
    }

}
