/*
 * Holds the state of one payment order: the amount, the two order ids and a success flag, each
 * returned as stored.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultYyOrderStateBody {


    /**
     * Unlike the String amounts in the other beans, this amount is a double, which uses binary
     * floating point and does not hold most decimal fractions exactly. For example, 0.1 is stored
     * as a nearby binary value.
     */
    private double amount; //游戏充值金额
    private String cpOrderId; //游戏订单号
    private String orderId; //支付单号
    /**
     * A primitive boolean, so an instance that was never populated reports false from isStatus.
     */
    private boolean status; //是否支付成功 true 支付成功 false 支付失败

    public double getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
