/*
 * Response header with getters only and no setters or constructor, so only a reflective JSON
 * mapper fills its two fields.
 */
package com.lordevan.zshysdk.bean.result;

/**
 * 应答头（JSON 键 head）：应答码（"00000" 为成功）与说明。
 */
public class ResultHeader {

    private String responseCode;
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
