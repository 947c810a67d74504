/*
 * Plain holder pairing a club card id with a user id, both null until set through their setters.
 */
package com.lordevan.zshysdk.bean;

public class PayWelfareInfo {
    private String clubCardId;
    private String uid;

    public String getClubCardId() {
        return clubCardId;
    }

    public String getUid() {
        return uid;
    }

    public void setClubCardId(String clubCardId) {
        this.clubCardId = clubCardId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
