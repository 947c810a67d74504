/*
 * Holds a platform balance and a gift currency amount, both as strings, so no numeric parsing
 * happens here and each getter returns null until set.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultGetPlatformBalanceBody {

    private String balance;
    private String giftCurrency;

    public String getBalance() {
        return balance;
    }

    public String getGiftCurrency() {
        return giftCurrency;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGiftCurrency(String giftCurrency) {
        this.giftCurrency = giftCurrency;
    }
}
