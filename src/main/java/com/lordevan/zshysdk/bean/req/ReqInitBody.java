/*
 * Activation request body holding one ad ID, set in the constructor.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 激活（初始化）请求体：广告ID。
 */
public class ReqInitBody {

    private String adId;

    public ReqInitBody(String adId) {
        this.adId = adId;
    }
}
