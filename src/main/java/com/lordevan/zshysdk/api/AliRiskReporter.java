/*
 * Reports a risk-identification session for a user to the server through one lazily created shared
 * instance. The request JSON comes from RequestBuilder and is sent with ApiClient.sendDevice.
 */
package com.lordevan.zshysdk.api;

import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * 阿里风控识别回传上报
 */
public class AliRiskReporter {

    private static volatile AliRiskReporter instance;

    public static AliRiskReporter getInstance() {
        if (instance == null) {
            synchronized (AliRiskReporter.class) {
                if (instance == null) {
                    instance = new AliRiskReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报阿里风控识别 Session
     */
    public void reportAliSession(String sessionId, String uid) {
        // The observer logs on success and does nothing on failure, so this method gives its
        // caller no outcome.
        ApiClient.getInstance().sendDevice(RequestBuilder.getInstance().buildAliSessionRequest(sessionId, uid), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtils.i("aliSessionSucc", "风险识别回传成功");
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
