/*
 * Holds one countdown value as a String through a plain getter and setter, with no parsing or
 * checks; it stays null until set.
 */
package com.lordevan.zshysdk.bean.event;

public class FlashSaleBean {
    private String flashSaleCountdown;//闪购倒计时
    public String getFlashSaleCountdown() {
        return flashSaleCountdown;
    }

    public void setFlashSaleCountdown(String flashSaleCountdown) {
        this.flashSaleCountdown = flashSaleCountdown;
    }
}
