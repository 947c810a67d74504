/*
 * Request body for the account-binding call, filled field by field through setters, so any field
 * whose setter never runs stays null.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 绑定支付宝账号请求体。
 */
public class ReqAliAccountBindBody {

    /**
     * There are no getters, so these private field names are the keys a reflective serializer such
     * as Gson writes; renaming one changes the request.
     */
    private String uid;
    private String aliCardNo;
    private String realName;
    private String userName;
    private String idCard;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAliCardNo(String aliCardNo) {
        this.aliCardNo = aliCardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
