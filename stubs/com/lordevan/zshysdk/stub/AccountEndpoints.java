package com.lordevan.zshysdk.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the plain backend stand-in (StubServer): the account tab's endpoints. updatePwd changes
 * an account's password digest when the old one matches (accounts are LoginEndpoints'); the
 * real-name check (authentication) keeps user(uid) "realName" and "idCard", which getAuth answers;
 * wallet/find answers the platform coins user(uid) "balance" and "giftCurrency" (PayEndpoints'
 * keys, "0" when unset).
 */
public class AccountEndpoints {
    private final StubServer server;

    AccountEndpoints(StubServer server) {
        this.server = server;
        server.register("api/user/v1/updatePwd", this::updatePwd);
        server.register("api/user/v2/authentication", this::authentication);
        server.register("api/user/v1/getAuth", this::getAuth);
        server.register("api/wallet/v1/find", this::walletFind);
    }

    /** userNameAccount, validCode = the old password's digest, userPassword = the new one's. */
    private Object updatePwd(StubServer.Request request) {
        LoginEndpoints.Account account = server.login.find(request.get("userNameAccount"));
        if (account == null) {
            throw new StubServer.Refusal("30003", "账号不存在");
        }
        if (!request.get("validCode").equals(account.pwdDigest)) {
            throw new StubServer.Refusal("30001", "原密码错误");
        }
        account.pwdDigest = request.get("userPassword");
        return null;
    }

    private Object authentication(StubServer.Request request) {
        String uid = request.get("uid");
        if (uid.isEmpty() || request.get("trueName").isEmpty() || request.get("cardNo").isEmpty()) {
            throw new StubServer.Refusal("30010", "实名信息不完整");
        }
        server.user(uid).put("realName", request.get("trueName"));
        server.user(uid).put("idCard", request.get("cardNo"));
        return null;
    }

    private Object getAuth(StubServer.Request request) {
        Map<String, Object> user = server.user(request.get("trxId"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("realName", text(user.get("realName"), ""));
        body.put("idCard", text(user.get("idCard"), ""));
        return body;
    }

    private Object walletFind(StubServer.Request request) {
        Map<String, Object> user = server.user(request.get("currencyQueryParam"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("balance", text(user.get("balance"), "0"));
        body.put("giftCurrency", text(user.get("giftCurrency"), "0"));
        return body;
    }

    private static String text(Object value, String absent) {
        return value == null ? absent : value.toString();
    }
}
