/*
 * Holds start-up settings: server status, URLs, contact strings, update and close states, plus int
 * feature switches and real-name coupon texts. Each string field from serverStatus through
 * isFloatDisable has a getter and a setter. The int switches and the two coupon strings have
 * getters only, so within this class they stay 0 or null unless the private fields are assigned
 * without a setter.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultInitBody {

    /**
     * serverStatus, updateState, closeState and isFloatDisable are strings, not ints or booleans,
     * so compare them with equals rather than ==.
     */
    private String serverStatus;
    private String h5GameUrl;
    private String thirdPartyPrams;
    private String adPrams;
    private String linkQq;
    private String updateUrl;
    /**
     * updateState pairs with updateUrl, and closeState with closeUrl, by name only; nothing checks
     * that a URL is present when its state is set.
     */
    private String updateState;
    private String closeUrl;
    private String closeState;
    private String linkTel;

    private String isFloatDisable;

    /**
     * The game's feature switches (1 on, 0 off) and the real-name coupon texts.
     */
    private int isOpenWelfare;
    private int isOpenGift;
    private int isOpenRecommend;
    private int isOpenFlashSale;
    private int isOpenRedPack;
    private int isOpenPlatformCurrency;
    private int isOpenInvite;
    private int isOpenSignIn;
    private int isCloseBindPhone;
    /**
     * signTipsState sits among the switches without the isOpen prefix; like them, it is an int
     * with no setter.
     */
    private int signTipsState;
    /**
     * The real-name coupon amount and condition are strings with getters only, so they read null
     * until assigned.
     */
    private String realNameCouponMoney;
    private String realNameCouponCondition;

    public String getAdPrams() {
        return adPrams;
    }

    public String getCloseState() {
        return closeState;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public String getIsFloatDisable() {
        return isFloatDisable;
    }

    public String getLinkQq() {
        return linkQq;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public String getThirdPartyPrams() {
        return thirdPartyPrams;
    }

    public String getUpdateState() {
        return updateState;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setAdPrams(String adPrams) {
        this.adPrams = adPrams;
    }

    public void setCloseState(String closeState) {
        this.closeState = closeState;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public void setIsFloatDisable(String isFloatDisable) {
        this.isFloatDisable = isFloatDisable;
    }

    public void setLinkQq(String linkQq) {
        this.linkQq = linkQq;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public void setThirdPartyPrams(String thirdPartyPrams) {
        this.thirdPartyPrams = thirdPartyPrams;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * These getters return 0 for a field never assigned, which reads the same as an explicit off.
     */
    public int getIsOpenWelfare() {
        return isOpenWelfare;
    }

    public int getIsOpenGift() {
        return isOpenGift;
    }

    public int getIsOpenRecommend() {
        return isOpenRecommend;
    }

    public int getIsOpenFlashSale() {
        return isOpenFlashSale;
    }

    public int getIsOpenRedPack() {
        return isOpenRedPack;
    }

    public int getIsOpenPlatformCurrency() {
        return isOpenPlatformCurrency;
    }

    public int getIsOpenInvite() {
        return isOpenInvite;
    }

    public int getIsOpenSignIn() {
        return isOpenSignIn;
    }

    public int getIsCloseBindPhone() {
        return isCloseBindPhone;
    }

    public int getSignTipsState() {
        return signTipsState;
    }

    public String getRealNameCouponMoney() {
        return realNameCouponMoney;
    }

    public String getRealNameCouponCondition() {
        return realNameCouponCondition;
    }
}
