/*
 * Carries the outcome of one sign-in call: the amount credited and the amount available, the
 * current and next level, the current and next pay totals, and a code and status. The bean only
 * stores and returns these values; it does not link them or compute any of them from the others.
 */
package com.lordevan.zshysdk.bean.result;

import java.io.Serializable;

public class ResultSignInBody implements Serializable {

    private String amount; // 本次实际到账福利币
    private int code; //返回码
    private int lv; //当前角色等级
    private String money; //本次签到可领取金额
    private String nowPayMoney; //用户当前充值总金额
    /**
     * nowRoleLV, lv and roleLv are three separate int fields. Setting one does not change the
     * others. Note that the getter spells the name with a capital V.
     */
    private int nowRoleLV;
    private String payMoney; //后一个充值总金额
    private int roleLv; //后一个签到角色等级
    /**
     * code and status are primitive ints that read 0 until set. No meaning for their values is
     * defined in this class.
     */
    private int status;

    public String getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public int getLv() {
        return lv;
    }

    public String getMoney() {
        return money;
    }

    public String getNowPayMoney() {
        return nowPayMoney;
    }

    public int getNowRoleLV() {
        return nowRoleLV;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getRoleLv() {
        return roleLv;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNowPayMoney(String nowPayMoney) {
        this.nowPayMoney = nowPayMoney;
    }

    public void setNowRoleLV(int nowRoleLV) {
        this.nowRoleLV = nowRoleLV;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setRoleLv(int roleLv) {
        this.roleLv = roleLv;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
