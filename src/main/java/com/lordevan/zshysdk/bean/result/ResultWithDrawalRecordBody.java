/*
 * Holds one wallet change record: the date and time as separate strings, an amount as text, and an
 * int status and type. Values are stored and returned without processing.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultWithDrawalRecordBody {

    /**
     * change_date and change_time are kept apart and never combined here. Callers that need one
     * timestamp must join them themselves.
     */
    private String change_date;
    private String change_money;
    /**
     * change_status and change_type read 0 until set. The accessor names keep the underscores, so
     * the property names match the field names.
     */
    private int change_status;
    private String change_time;
    private int change_type;

    public String getChange_date() {
        return change_date;
    }

    public String getChange_money() {
        return change_money;
    }

    public int getChange_status() {
        return change_status;
    }

    public String getChange_time() {
        return change_time;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_date(String change_date) {
        this.change_date = change_date;
    }

    public void setChange_money(String change_money) {
        this.change_money = change_money;
    }

    public void setChange_status(int change_status) {
        this.change_status = change_status;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }
}
