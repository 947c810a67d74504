/*
 * Lazily created singleton that reads the game's settings on every call instead of caching them:
 * zshy_ string resources looked up by name, plus version name and code from PackageInfo. Both
 * lookups go through AppUtils' stored Context, so AppUtils.init must run first. The device ID
 * comes from OaidHelper.
 */
package com.lordevan.zshysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 游戏的设置：res/values/config.xml 中以 zshy_ 开头的字符串（游戏用同名资源覆盖），
 * 版本名和版本号取自游戏的 PackageInfo。各值在请求头中的位置见 RequestBuilder.buildHeader。
 */
public class AppInfo {

    private static volatile AppInfo instance;

    public static AppInfo getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /** 应用ID（请求头 appId 与 gameId） */
    public String getAppId() {
        return setting("zshy_app_id");
    }

    /** 渠道ID（请求头 channelId） */
    public String getChannelId() {
        return setting("zshy_channel_id");
    }

    /** 广告ID（请求头 adId，也是激活请求体的值） */
    public String getAdId() {
        return setting("zshy_ad_id");
    }

    /** 广告标识（请求头 adFlag） */
    public String getAdFlag() {
        return setting("zshy_ad_flag");
    }

    /** SDK 版本（请求头 sdkVersion） */
    public String getSdkVersion() {
        return setting("zshy_sdk_version");
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    /**
     * 设备唯一标识：首次调用时生成并保存。
     */
    public String getDeviceId() {
        return OaidHelper.getDeviceId();
    }

    private String setting(String name) {
        // A missing resource gives ID 0, and getString(0) then throws Resources.NotFoundException
        // rather than returning null.
        return AppUtils.getString(AppUtils.getResourceId(name, "string"));
    }

    private PackageInfo packageInfo() {
        Context context = AppUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is expected to exist, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
