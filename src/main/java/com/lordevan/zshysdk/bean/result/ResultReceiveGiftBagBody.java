/*
 * Holds the code string of a received gift bag, null until setGiftBagCode assigns it.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultReceiveGiftBagBody {

    private String giftBagCode;

    public String getGiftBagCode() {
        return giftBagCode;
    }

    public void setGiftBagCode(String giftBagCode) {
        this.giftBagCode = giftBagCode;
    }
}
