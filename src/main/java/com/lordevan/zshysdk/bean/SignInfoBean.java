/*
 * Plain holder for one sign-in entry: a day label, a money text and a check flag that stays false
 * until setCheck changes it.
 */
package com.lordevan.zshysdk.bean;

public class SignInfoBean {
    private boolean check = false;
    private String txtDay;
    private String signMoney;

    public String getSignMoney() {
        return signMoney;
    }

    public String getTxtDay() {
        return txtDay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSignMoney(String signMoney) {
        this.signMoney = signMoney;
    }

    public void setTxtDay(String txtDay) {
        this.txtDay = txtDay;
    }
}
