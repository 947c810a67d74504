/*
 * Lazily created singleton over the private SharedPreferences file zshy_sdk. Each getter returns a
 * fixed default when the key is absent. Each setter writes with apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.lordevan.zshysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 存储。
 */
public class PrefsManager {

    private static volatile PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager() {
        // Uses AppUtils' Context, so the first getInstance must follow AppUtils.init or it throws
        // NullPointerException.
        prefs = AppUtils.getContext().getSharedPreferences("zshy_sdk", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 没有该键时返回 ""。
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该键时返回 0。
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
