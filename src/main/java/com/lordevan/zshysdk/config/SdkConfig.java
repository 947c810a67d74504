package com.lordevan.zshysdk.config;

import com.lordevan.zshysdk.utils.AppInfo;

/**
 * Process-wide settings held in static fields; every reader sees the same values and nothing here
 * synchronizes access.
 */
public class SdkConfig {
    public static String appName;
    public static int gameId;
    public static String channelCode;
    public static String platformId;
    public static String signKey;
    public static String tokenKey;
    public static String packageName;
    /**
     * The game's settings and version (AppInfo) are read once when this class is first loaded
     * and never change afterwards.
     */
    public static final String brandName = AppInfo.getInstance().getBrandName();
    public static final String modelName = AppInfo.getInstance().getModelName();
    public static final String manufacturerName = AppInfo.getInstance().getManufacturerName();
    public static final String sdkChannel = AppInfo.getInstance().getSdkChannel();
    public static final String buildFlavor = AppInfo.getInstance().getBuildFlavor();
    /**
     * Joins version name and code with an underscore, e.g. name 1.2.0 and code 15 give "1.2.0_15".
     */
    public static final String appVersionTag = AppInfo.getInstance().getVersionName() + "_" + AppInfo.getInstance().getVersionCode();
    public static String cachedToken = "";
    public static String qqGroupNumber = "100000000";
    public static String cpId;
    public static String cpKey;
    public static boolean initialized = false;
    public static String roleKey;
    public static String sceneKey;
    public static String lastAccount = "";
    public static String lastPassword = "";

    static {
        // Called only for its side effects; the result is not stored.
        AppInfo.getInstance().getUuid();
    }

    /**
     * Left null until assigned, unlike the two codes below, which start at 0.
     */
    public static Integer lastErrorCode;
    public static Integer lastStatusCode = 0;
    public static Integer lastResultCode = 0;
    public static int retryCount = 0;
    public static int pollCount = 0;
    public static int errorCount = 0;
    public static int successCount = 0;
    public static int lastSignDay = 0;
    public static int attemptCount = 0;
    public static int timeoutSeconds = 0;
    public static int pageIndex = 0;
    public static int dialogDepth = 0;
    public static String uuid;
    public static String merchantId="YOUR_APP_ID";

    public static String loginUrl;
    public static String serverUrl;
    public static String payUrl;
    public static String orderUrl;
    public static String notifyUrl;
    public static String serviceQq;
    /**
     * API host the game gives (scheme, host and port, e.g. "https://host:8443/"); all requests go
     * to it. Null keeps each endpoint's own host (see api/RequestInterceptor).
     */
    public static String baseUrl;

    public static int state = 0;

    public static boolean clickIntercept;
    public static boolean isGuestLogin;
    public static boolean isVisitorRegister;
    public static boolean pendingRegister;

    public static boolean debugEnabled = false;
}
