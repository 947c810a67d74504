/*
 * Carries a uid and an appsInfo string; the only constructor requires both, and setters can
 * replace them later.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqGetUserAppsInfoBody {

    /**
     * Argument order is uid first, then appsInfo; swapping them still compiles, since both are
     * String.
     */
    public ReqGetUserAppsInfoBody(String uid, String appsInfo) {
        this.uid = uid;
        this.appsInfo = appsInfo;
    }

    private String uid;

    public String getAppsInfo() {
        return appsInfo;
    }

    public String getUid() {
        return uid;
    }

    private String appsInfo;
    public void setAppsInfo(String appsInfo) {
        this.appsInfo = appsInfo;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }
}
