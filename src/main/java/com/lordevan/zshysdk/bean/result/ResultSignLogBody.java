/*
 * Wraps a list of sign-in log entries. Each entry carries two money strings, a time string and an
 * int status, and nothing is parsed or checked.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultSignLogBody {
    /**
     * The list is null until setSignInLogList is called. The getter returns the stored reference
     * without copying it.
     */
    private List<SignLogBean> signInLogList;

    public List<SignLogBean> getSignInLogList() {
        return signInLogList;
    }

    public void setSignInLogList(List<SignLogBean> signInLogList) {
        this.signInLogList = signInLogList;
    }

    /**
     * Describes one log entry. amount and changeMoney are separate strings with no relation
     * enforced between them, and signInTime stays as text with no date parsing.
     */
    public static class SignLogBean {

        private String amount;
        private String changeMoney;
        private String signInTime;
        private int status;

        public String getAmount() {
            return amount;
        }

        public String getChangeMoney() {
            return changeMoney;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public int getStatus() {
            return status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChangeMoney(String changeMoney) {
            this.changeMoney = changeMoney;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
