package com.lordevan.zshysdk.stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the plain backend stand-in (StubServer): the game's activation (init) and the role
 * report (sendServer, refused with 30011 when the header's token is not the account's current
 * one). Init answers with the game's settings held here, which a run may change
 * first.
 */
public class GameEndpoints {
    private final StubServer server;
    /** The feature switches and real-name coupon texts init sends (ZSHYSdk reads these keys). */
    public final Map<String, Object> switches = new LinkedHashMap<>();
    public String linkQq = "800012345";
    public String linkTel = "zshy_kefu";
    /** Null: a native game; a URL: the game is an H5 game. */
    public String h5GameUrl;
    /** deviceId -> tdid of each device that activated. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    private String refuseCode;
    private String refuseMsg;

    GameEndpoints(StubServer server) {
        this.server = server;
        for (String key : new String[]{"isOpenWelfare", "isOpenGift", "isOpenRecommend", "isOpenFlashSale",
                "isOpenRedPack", "isOpenPlatformCurrency", "isOpenInvite", "isOpenSignIn"}) {
            switches.put(key, 1);
        }
        switches.put("isCloseBindPhone", 0);
        switches.put("signTipsState", 0);
        switches.put("realNameCouponMoney", "5");
        switches.put("realNameCouponCondition", "30");
        server.register("api/game/v2/active", this::active);
        server.register("api/game/v1/sendServer", this::sendServer);
    }

    /** Makes every later init refuse with this code and message (null code: accept again). */
    public void refuseInit(String code, String message) {
        refuseCode = code;
        refuseMsg = message;
    }

    /** The last role reported for uid, as the request's body fields; null if none. */
    @SuppressWarnings("unchecked")
    public Map<String, String> role(String uid) {
        return (Map<String, String>) server.user(uid).get("role");
    }

    private Object active(StubServer.Request request) {
        if (refuseCode != null) {
            throw new StubServer.Refusal(refuseCode, refuseMsg);
        }
        devices.put(request.header("deviceId"), request.header("tdid"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("serverStatus", "1");
        body.put("h5GameUrl", h5GameUrl);
        body.put("linkQq", linkQq);
        body.put("linkTel", linkTel);
        body.putAll(switches);
        return body;
    }

    private Object sendServer(StubServer.Request request) {
        String uid = request.get("uid");
        if (uid.isEmpty()) {
            throw new StubServer.Refusal("30010", "uid missing");
        }
        LoginEndpoints.Account account = server.login.accounts.get(uid);
        if (account != null && !request.header("token").equals(account.token)) {
            throw new StubServer.Refusal("30011", "token invalid");
        }
        Map<String, String> role = new LinkedHashMap<>();
        for (String key : request.body.keySet()) {
            role.put(key, request.get(key));
        }
        server.user(uid).put("role", role);
        return null;
    }
}
