/*
 * Holds twenty string fields: ad data, app, channel and game ids, device details, network and OS
 * info, an sdk version, a timestamp, a token and a verification code. Every accessor only reads or
 * writes its own field, with no defaults or checks, so any field never set stays null. Fields are
 * declared in groups apart from their getters, which Java allows.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqHeader {
    /**
     * adFlag and adId are plain strings, so a flag reads null, not false, until its setter runs.
     */
    private String adFlag;
    private String adId;

    public String getAdFlag() {
        return adFlag;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public String getOsType() {
        return osType;
    }

    private String appId;
    private String channelId;
    /**
     * deviceId, idfa, imei and tdid are four separate fields; setting one never fills another, so
     * a caller must set each one it needs.
     */
    private String deviceId;
    private String gameId;
    private String gameVersion;
    private String idfa;
    private String imei;
    private String model;
    private String networkType;
    private String osInfo;
    private String osType;

    public String getRegDeviceType() {
        return regDeviceType;
    }

    public String getRequestIp() {
        return requestIp;
    }

    /**
     * requestIp is set like any other field; this class neither looks it up nor checks its form.
     */
    private String regDeviceType;
    private String requestIp;
    public String getSdkVersion() {
        return sdkVersion;
    }

    private String sdkVersion;

    public String getTdid() {
        return tdid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    private String tdid;
    /**
     * timestamp is a String, so its unit and format are chosen by the caller and never parsed
     * here.
     */
    private String timestamp;
    /**
     * token and verificationCode are stored as given, neither trimmed nor checked, and getToken
     * returns the same String reference that was set.
     */
    private String token;

    public String getVerificationCode() {
        return verificationCode;
    }

    private String verificationCode;

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setRegDeviceType(String regDeviceType) {
        this.regDeviceType = regDeviceType;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
