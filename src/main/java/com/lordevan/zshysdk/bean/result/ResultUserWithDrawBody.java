/*
 * Wraps a list of wallet change records. Each record holds an amount and a time as text, a type
 * and a withdraw status as ints, and an error message.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultUserWithDrawBody {

    /**
     * The list is null until set and is returned by reference. Edits made through the returned
     * list change the bean's contents.
     */
    private List<ChangeList> changeList;

    public List<ChangeList> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<ChangeList> changeList) {
        this.changeList = changeList;
    }

    /**
     * The accessor names keep the underscores of the fields, for example getChange_money, so the
     * bean property names match the field names exactly. Renaming a field changes its property
     * name too.
     */
    public static class ChangeList {
        private String change_money;
        private String change_time;
        /**
         * change_type and withdraw_status read 0 until set. error_msg stays null unless a value is
         * assigned, and the class does not link it to withdraw_status.
         */
        private int change_type;
        private String error_msg;
        private int withdraw_status;

        public String getChange_money() {
            return change_money;
        }

        public String getChange_time() {
            return change_time;
        }

        public int getChange_type() {
            return change_type;
        }

        public String getError_msg() {
            return error_msg;
        }

        public int getWithdraw_status() {
            return withdraw_status;
        }

        public void setChange_money(String change_money) {
            this.change_money = change_money;
        }

        public void setChange_time(String change_time) {
            this.change_time = change_time;
        }

        public void setChange_type(int change_type) {
            this.change_type = change_type;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        public void setWithdraw_status(int withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

    }
}
