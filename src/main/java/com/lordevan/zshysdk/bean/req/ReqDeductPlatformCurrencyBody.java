/*
 * Holds the order, role and server fields of a currency-deduction request as strings with plain
 * getters and setters. It shares the order and role fields of ReqAlipayInitBody but has none of
 * its androidid, mac, tdid, isCoin, orderPlatform, orderType or payType fields. Nothing validates
 * or converts a value, so each field is null until set and keeps the caller's exact text.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqDeductPlatformCurrencyBody {
    private String cpBillNo;
    public String getCpBillNo() {
        return cpBillNo;
    }
    private String extraInfo;
    public String getExtraInfo() {
        return extraInfo;
    }
    /**
     * isTest is a String flag, so null or any text the caller chooses passes through as given.
     */
    private String isTest;
    public String getIsTest() {
        return isTest;
    }
    /**
     * orderAmount is not parsed here, so a value like "12.50" keeps its exact text, trailing zero
     * included.
     */
    private String orderAmount;
    public String getOrderAmount() {
        return orderAmount;
    }
    private String remark;
    public String getRemark() {
        return remark;
    }
    private String roleId;
    public String getRoleId() {
        return roleId;
    }
    private String roleLevel;
    public String getRoleLevel() {
        return roleLevel;
    }
    private String roleName;
    public String getRoleName() {
        return roleName;
    }
    private String serverId;
    public String getServerId() {
        return serverId;
    }
    private String subject;
    public String getSubject() {
        return subject;
    }

    private String uid;
    public String getUid() {
        return uid;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
