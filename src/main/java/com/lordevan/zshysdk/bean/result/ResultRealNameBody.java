package com.lordevan.zshysdk.bean.result;

/**
 * 实名信息应答体。
 */
public class ResultRealNameBody {

    /**
     * Both fields stay null when the response omits them.
     */
    private String idCard;
    private String realName;

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }
}
