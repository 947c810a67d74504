/*
 * Wraps a list of sign-in log entries, each with money and amount strings, a change time string,
 * and the ints num and type. The list is stored by reference and is null until set.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultLongSignLogBody {

    private List<SignLogBean> signInLogList;

    public List<SignLogBean> getSignInLogList() {
        return signInLogList;
    }

    public void setSignInLogList(List<SignLogBean> signInLogList) {
        this.signInLogList = signInLogList;
    }

    /**
     * money and amount are separate strings, and num and type are separate ints. The class does
     * not say which fields are filled for a given type, so readers should handle a null string or
     * a 0 int.
     */
    public static class SignLogBean {

        private String money;
        private String changeTime;
        private int num;
        private int type;
        private String amount;

        public String getAmount() {
            return amount;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public String getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }

        public int getType() {
            return type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
