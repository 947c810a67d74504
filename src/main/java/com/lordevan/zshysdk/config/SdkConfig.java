package com.lordevan.zshysdk.config;

import com.lordevan.zshysdk.utils.AppInfo;

/**
 * Process-wide settings held in static fields; every reader sees the same values and nothing here
 * synchronizes access.
 */
public class SdkConfig {
    public static String realNameCouponMoney;
    public static int gameId;
    public static String aliAccount;
    public static String platformId;
    public static String aliSessionId;
    public static String token;
    public static String realNameCouponCondition;
    /**
     * The game's settings and version (AppInfo) are read once when this class is first loaded
     * and never change afterwards.
     */
    public static final String appId = AppInfo.getInstance().getAppId();
    public static final String channelId = AppInfo.getInstance().getChannelId();
    public static final String adId = AppInfo.getInstance().getAdId();
    public static final String adFlag = AppInfo.getInstance().getAdFlag();
    public static final String sdkVersion = AppInfo.getInstance().getSdkVersion();
    /**
     * Joins version name and code with an underscore, e.g. name 1.2.0 and code 15 give "1.2.0_15".
     */
    public static final String gameVersion = AppInfo.getInstance().getVersionName() + "_" + AppInfo.getInstance().getVersionCode();
    public static String customerServiceWeChat = "";
    public static String customerServiceQq = "100000000";
    public static String deviceId;
    public static String uid;
    public static boolean initialized = false;
    public static String userName;
    public static String sceneKey;
    public static String h5GameUrl = "";
    public static String oaid = "";

    static {
        // Called only for its side effects; the result is not stored.
        AppInfo.getInstance().getDeviceId();
    }

    /**
     * Left null until assigned.
     */
    public static Integer lastErrorCode;
    public static Integer isOpenRedPack = 0;
    public static Integer isOpenRecommend = 0;
    public static int isOpenInvite = 0;
    public static int isOpenPlatformCurrency = 0;
    public static int isOpenWelfare = 0;
    public static int isOpenGift = 0;
    public static int isOpenFlashSale = 0;
    public static int isHaveFlashSale = 0;
    public static int flashSalePaid = 0;
    public static int isOpenSignIn = 0;
    public static int isCloseBindPhone = 0;
    public static String uuid;
    public static String aliAppId="YOUR_APP_ID";

    public static String loginUrl;
    public static String phone;
    public static String payUrl;
    public static String serverName;
    public static String notifyUrl;
    public static String serviceQq;
    /**
     * API host the game gives (scheme, host and port, e.g. "https://host:8443/"); all requests go
     * to it. Null keeps each endpoint's own host (see api/RequestInterceptor).
     */
    public static String baseUrl;

    public static int signTipsState = 0;

    public static boolean clickIntercept;
    public static boolean isGuestLogin;
    public static boolean isVisitorRegister;
    public static boolean pendingRegister;

    public static boolean debugEnabled = false;
}
