/*
 * Carries a single payParam string, which stays null until setPayParam assigns it.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultAlipayInitBody {

    private String payParam;

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
