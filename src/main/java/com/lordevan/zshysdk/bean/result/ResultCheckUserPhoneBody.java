/*
 * Read-only response body; status is a string compared by value, not a boolean.
 */
package com.lordevan.zshysdk.bean.result;

/**
 * 手机号查询应答体：status 等于 value_true 资源时手机号已注册。
 */
public class ResultCheckUserPhoneBody {

    private String status;

    public String getStatus() {
        return status;
    }
}
