/*
 * Carries only the countdown string and int flag, the same two fields that open
 * ResultFlashSaleBody, without the nested offers, and it does not implement Serializable.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultHaveFlashSaleBody {

    private String flashSaleCountdown;
    private int isHaveFlashSale;

    public String getFlashSaleCountdown() {
        return flashSaleCountdown;
    }

    public int getIsHaveFlashSale() {
        return isHaveFlashSale;
    }

    public void setFlashSaleCountdown(String flashSaleCountdown) {
        this.flashSaleCountdown = flashSaleCountdown;
    }

    public void setIsHaveFlashSale(int isHaveFlashSale) {
        this.isHaveFlashSale = isHaveFlashSale;
    }




}
