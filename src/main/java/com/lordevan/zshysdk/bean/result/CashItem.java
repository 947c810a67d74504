/*
 * Holds one money amount as a string with a check flag that starts false and changes only through
 * setCheck.
 */
package com.lordevan.zshysdk.bean.result;

public class CashItem {

    private String money;

    private boolean isCheck=false;


    public String getMoney() {
        return money;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMoney(String money) {
        this.money = money;
    }


}
