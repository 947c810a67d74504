package com.lordevan.zshysdk.stub;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the plain backend stand-in (StubServer): accounts and login. Guest registration, login
 * (account + password digest, guest password, phone + SMS code; an unknown phone registers),
 * token check, SMS codes, phone lookup, forgotten password, bind phone and the device report.
 * Accounts, tokens and codes live here; refusals carry the codes the login screens handle.
 * The login types and code types are the values of res/values/strings.xml (login_type_*,
 * verification_code_*, register_type_visitor, value_true).
 */
public class LoginEndpoints {
    /** One account as the server keeps it. */
    public static class Account {
        public final String uid;
        public final String userName;
        /** The password as the SDK sends it for account login: MD5, upper-case hex. */
        public String pwdDigest;
        public String phone;
        public String token;
        public boolean locked;

        Account(String uid, String userName) {
            this.uid = uid;
            this.userName = userName;
        }
    }

    static final String ACCOUNT = "1", PHONE_CODE = "2", VISITOR = "3";
    static final String CODE_LOGIN = "1", CODE_BIND = "2", CODE_FORGET = "3";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    /** uid -> account. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** "phone/type" -> the SMS code last sent and not yet used. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The device reports (sendDevice) as their bodies' text, in order. */
    public final java.util.List<String> deviceReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    LoginEndpoints(StubServer server) {
        this.server = server;
        server.register("api/user/v1/register", this::register);
        server.register("api/user/v1/login", this::login);
        server.register("api/user/v1/checkToken", this::checkToken);
        server.register("api/sms/v1/send", this::sms);
        server.register("api/user/v1/checkUserPhone", this::checkUserPhone);
        server.register("api/user/v1/forget", this::forget);
        server.register("api/user/v1/bindPhone", this::bindPhone);
        server.register("api/userReq/v1/sendDevice", this::sendDevice);
    }

    /** A new guest account with a generated name and password; returns {uid, userName, password}. */
    public String[] newGuest() {
        String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        Account account = add("zs" + (100000 + random.nextInt(900000)), password);
        return new String[]{account.uid, account.userName, password};
    }

    /** The SMS code last sent to phone for the code type (verification_code_* value), or null. */
    public String code(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    /** The account with this user name or bound phone, or null. */
    public Account find(String nameOrPhone) {
        for (Account account : accounts.values()) {
            if (account.userName.equals(nameOrPhone) || nameOrPhone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account add(String userName, String password) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()), userName);
        account.pwdDigest = password == null ? null : md5(password);
        accounts.put(account.uid, account);
        return account;
    }

    private Object register(StubServer.Request request) {
        if (!VISITOR.equals(request.get("loginType"))) {
            throw new StubServer.Refusal("30010", "register type");
        }
        String[] guest = newGuest();
        Account account = accounts.get(guest[0]);
        account.token = newToken();
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("uid", account.uid);
        body.put("userName", account.userName);
        body.put("pwd", guest[2]);
        body.put("token", account.token);
        body.put("register", true);
        return body;
    }

    private Object login(StubServer.Request request) {
        String name = request.get("userName");
        String pwd = request.get("pwd");
        String type = request.get("loginType");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw new StubServer.Refusal("30010", "userName or pwd empty");
        }
        Account account = find(name);
        if (PHONE_CODE.equals(type)) {
            useCode(name, CODE_LOGIN, pwd);
            if (account == null) {
                account = add("zs" + name.substring(name.length() - 4) + random.nextInt(1000), null);
                bind(account, name);
            }
        } else if (ACCOUNT.equals(type) || VISITOR.equals(type)) {
            if (account == null) {
                throw name.matches("1\\d{10}") ? new StubServer.Refusal("30045", "phone has no account")
                        : new StubServer.Refusal("30003", "no such account");
            }
            String digest = ACCOUNT.equals(type) ? pwd : md5(pwd);
            if (!digest.equalsIgnoreCase(account.pwdDigest)) {
                throw new StubServer.Refusal("30001", "wrong password");
            }
        } else {
            throw new StubServer.Refusal("30021", "login type " + type);
        }
        if (account.locked) {
            throw new StubServer.Refusal("30002", "account locked");
        }
        account.token = newToken();
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("uid", account.uid);
        body.put("token", account.token);
        body.put("phone", account.phone);
        body.put("userName", account.userName);
        return body;
    }

    private Object checkToken(StubServer.Request request) {
        String token = request.get("tokenKey");
        for (Account account : accounts.values()) {
            if (!token.isEmpty() && token.equals(account.token)) {
                if (account.locked) {
                    throw new StubServer.Refusal("30002", "account locked");
                }
                account.token = newToken();
                Map<String, Object> body = new java.util.LinkedHashMap<>();
                body.put("token", account.token);
                body.put("userName", account.userName);
                return body;
            }
        }
        throw new StubServer.Refusal("30011", "token invalid");
    }

    private Object sms(StubServer.Request request) {
        String phone = request.get("phone");
        String type = request.get("type");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal("30015", "cannot send to " + phone);
        }
        if (!CODE_LOGIN.equals(type) && !CODE_BIND.equals(type) && !CODE_FORGET.equals(type)) {
            throw new StubServer.Refusal("30014", "code type " + type);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "/" + type, code);
        System.out.println("stub server: SMS code " + code + " to " + phone + " (type " + type + ")");
        return null;
    }

    private Object checkUserPhone(StubServer.Request request) {
        String phone = request.get("phone");
        if (phone.isEmpty()) {
            throw new StubServer.Refusal("30010", "phone empty");
        }
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("status", find(phone) != null && phone.equals(find(phone).phone) ? "1" : "0");
        return body;
    }

    private Object forget(StubServer.Request request) {
        String phone = request.get("userNameAccount");
        Account account = find(phone);
        if (account == null || !phone.equals(account.phone)) {
            throw new StubServer.Refusal("30045", "phone has no account");
        }
        useCode(phone, CODE_FORGET, request.get("validCode"));
        account.pwdDigest = request.get("userPassword");
        return null;
    }

    private Object bindPhone(StubServer.Request request) {
        Account account = accounts.get(request.get("uid"));
        String phone = request.get("phone");
        if (account == null || phone.isEmpty()) {
            throw new StubServer.Refusal("30010", "uid or phone");
        }
        Account owner = find(phone);
        if (owner != null && owner != account) {
            throw new StubServer.Refusal("30044", "phone bound to another account");
        }
        useCode(phone, CODE_BIND, request.get("validCode"));
        bind(account, phone);
        return null;
    }

    private Object sendDevice(StubServer.Request request) {
        deviceReports.add(request.body.toString());
        return null;
    }

    private void bind(Account account, String phone) {
        account.phone = phone;
        server.user(account.uid).put("phone", phone);
    }

    /** A code is used once: a wrong one is 30017, none (never sent or used) is 30018. */
    private void useCode(String phone, String type, String code) {
        String sent = codes.get(phone + "/" + type);
        if (sent == null) {
            throw new StubServer.Refusal("30018", "code expired");
        }
        if (!sent.equals(code)) {
            throw new StubServer.Refusal("30017", "wrong code");
        }
        codes.remove(phone + "/" + type);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
