/*
 * Wraps android.util.Log, checking SdkConfig.debugEnabled on every call, so the flag can be
 * switched at run time.
 */
package com.lordevan.zshysdk.utils;

import android.util.Log;

import com.lordevan.zshysdk.config.SdkConfig;

/**
 * 日志工具，只在 SdkConfig.debugEnabled 打开时输出。
 */
public class LogUtils {

    public static boolean isEnabled() {
        return SdkConfig.debugEnabled;
    }

    public static void i(String tag, String msg) {
        if (isEnabled()) {
            // String.valueOf turns a null msg into "null", since Log throws on a null message.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
