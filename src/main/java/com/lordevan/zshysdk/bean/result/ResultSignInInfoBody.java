/*
 * Holds the sign-in info for a role: binding and real-name status flags, the amount available now
 * and the target amount, deduction values, the day counts, the sign-in type, and display text such
 * as the title, reason and server name. The bean performs no checks or derivations. Each getter
 * returns what its setter stored, so int fields read 0 and String fields read null when unset.
 */
package com.lordevan.zshysdk.bean.result;

import java.io.Serializable;

public class ResultSignInInfoBody implements Serializable {

    private int aliStatus; //是否绑定支付宝
    private String amount; // 本次可领取福利币
    /**
     * days and signInDays are independent ints. Nothing here keeps them equal or orders one
     * against the other.
     */
    private int days;
    /**
     * The deduction fields are Strings, while days is an int. Arithmetic between them needs
     * parsing first, with a null check.
     */
    private String deductDays;
    private String deductMoney;
    private String htmlUrl;
    /**
     * idNo and realName are stored and returned as given. This class has no toString of its own,
     * so the default Object output does not include them.
     */
    private String idNo; //支付宝身份证
    private int lv; //当前该领取等级
    private String realName; //支付宝姓名
    private int realNameStatus; //实名认证状态
    private String reason;//福利签到的原因
    private String serverName;//返回数据 服务器名字
    /**
     * signInType is an int with no values defined here. Branching on it belongs to the callers.
     */
    private int signInDays;
    private int signInType; //签到类型
    private int status;
    /**
     * targetAmount, like amount, is kept as text, so any progress figure between the two has to be
     * computed by the caller after parsing both.
     */
    private String targetAmount;
    private String title;
    /**
     * wechatStatus, aliStatus and realNameStatus are primitive ints and read 0 until set.
     */
    private int wechatStatus; //是否绑定微信


    public int getAliStatus() {
        return aliStatus;
    }

    public String getAmount() {
        return amount;
    }

    public int getDays() {
        return days;
    }

    public String getDeductDays() {
        return deductDays;
    }

    public String getDeductMoney() {
        return deductMoney;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getLv() {
        return lv;
    }

    public String getRealName() {
        return realName;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getServerName() {
        return serverName;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public int getSignInType() {
        return signInType;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetAmount() {
        return targetAmount;
    }

    public String getTitle() {
        return title;
    }

    public int getWechatStatus() {
        return wechatStatus;
    }

    public void setAliStatus(int aliStatus) {
        this.aliStatus = aliStatus;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDeductDays(String deductDays) {
        this.deductDays = deductDays;
    }

    public void setDeductMoney(String deductMoney) {
        this.deductMoney = deductMoney;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetAmount(String targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechatStatus(int wechatStatus) {
        this.wechatStatus = wechatStatus;
    }
}
