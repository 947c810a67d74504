package com.lordevan.zshysdk.unique;

/**
 * 厂商方式取 OAID 的回调。
 */
public interface UniqueOaidCallback {
    /** oaid 为 null 表示服务没有给出 */
    void onOaid(String oaid);

    /** 设备没有该服务或查询失败 */
    void onError(Exception e);
}
