/*
 * Serves the red-pack and sign-in calls from per-uid in-memory state, checking roles against the
 * last role GameEndpoints recorded for the uid. A finished task is claimable only after taskList
 * has listed it, because listing puts "task:<id>" and receive removes it. Daily sign-ins are kept
 * per uid, long ones per uid and server. A sign-in counts one per day by the clock's day plus
 * dayShift, so raising dayShift lets a test sign again.
 */
package com.lordevan.zshysdk.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the plain backend stand-in (StubServer): the red-pack tab. Level and recharge tasks of
 * the role the game last reported (GameEndpoints), their claims into the level and recharge
 * wallets, withdrawals and the wallets' change log, the Alipay bind and authorisation, and the daily
 * and long sign-ins. Everything is computed from in-memory state per uid (user(uid)); keys shared
 * with the other endpoints: "paidTotal" (PayEndpoints), "idCard" (AccountEndpoints) and "task:<id>"
 * (also put by WelfareEndpoints' share tasks).
 */
public class RedPackEndpoints {
    static final long DAY = 86400000L;
    /** Level tasks {id, role level needed, reward}; recharge tasks {id, yuan paid needed, reward}. */
    static final String[][] LEVEL_TASKS = {{"101", "10", "1.00"}, {"102", "30", "3.00"}, {"103", "50", "8.88"}};
    static final String[][] PAY_TASKS = {{"201", "6", "1.00"}, {"202", "30", "5.00"}};

    private final StubServer server;
    /** How long a server's activity runs after the role was first seen there. */
    public long activityMillis = 7 * DAY;
    /** The money the activity puts in the pool; the pool shrinks with each claim. */
    public BigDecimal pool = new BigDecimal("10000.00");
    /** 1: the sign-in of every server is the daily one; 2: the long one. */
    public int signInType = 1;
    /** Daily sign-in: days to sign before the reward can be withdrawn, level needed, money a day. */
    public int signDays = 7;
    public int signMinLevel = 10;
    public String signMoney = "0.30";
    /** Long sign-in: target amount and the money each sign adds. */
    public String longTarget = "10.00";
    public String longMoney = "0.50";
    /** Days added to the clock's day, to let a run reach "tomorrow". */
    public int dayShift;

    private final Map<String, Long> firstSeen = new ConcurrentHashMap<>();
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> changes = new ConcurrentHashMap<>();
    private final Map<String, Sign> daily = new ConcurrentHashMap<>();
    private final Map<String, Sign> longSigns = new ConcurrentHashMap<>();

    /** One role's sign-in state. */
    static class Sign {
        String serverId;
        String roleId;
        int days;
        BigDecimal amount = BigDecimal.ZERO;
        long signedDay = -1;
        boolean cashed;
        final List<Map<String, Object>> log = new CopyOnWriteArrayList<>();
    }

    RedPackEndpoints(StubServer server) {
        this.server = server;
        server.register("api/redPack/v3/getRedPackTaskListInfo", this::taskList);
        server.register("api/redPack/v3/userReceive", this::receive);
        server.register("api/redPack/v3/userWithdraw", this::withdraw);
        server.register("api/redPack/v3/getUserAmountChangeInfo", this::changeInfo);
        server.register("api/redPack/v2/bindAliAmount", this::bindAli);
        server.register("api/redPack/v3/aliAuthorize", this::aliAuthorize);
        server.register("api/signIn/v2/bindSignInRole", this::bindSignRole);
        server.register("api/signIn/v1/userSignIn", this::dailySign);
        server.register("api/signIn/v2/getSignInLog", r -> log(daily.get(r.get("uid"))));
        server.register("api/signIn/v2/withdraw", this::dailyWithdraw);
        server.register("api/longTimeSignIn/v1/getSignInInfo", this::signInfo);
        server.register("api/longTimeSignIn/v1/userSignIn", this::longSign);
        server.register("api/longTimeSignIn/v1/getSignInLog", r -> log(longSigns.get(r.get("uid") + "|" + r.get("serverId"))));
        server.register("api/longTimeSignIn/v1/receive", this::longReceive);
    }

    /** The player followed the WeChat public account (done in WeChat, which is not here). */
    public void bindWechat(String uid) {
        server.user(uid).put("wechatBound", Boolean.TRUE);
    }

    /** A wallet's balance: walletType 1 level, 2 recharge. */
    public BigDecimal wallet(String uid, String walletType) {
        Object v = server.user(uid).get("1".equals(walletType) ? "lvWallet" : "payWallet");
        return v == null ? BigDecimal.ZERO : (BigDecimal) v;
    }

    /** The change log of uid's wallets, newest last (change_money, change_time, change_type, ...). */
    public List<Map<String, Object>> changes(String uid) {
        return changes.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private long today() {
        return System.currentTimeMillis() / DAY + dayShift;
    }

    private String text(String uid, String key) {
        Object v = server.user(uid).get(key);
        return v == null ? "" : v.toString();
    }

    /** The role the game reported for uid on serverId (and roleId when given), else refused. */
    private Map<String, String> role(String uid, String serverId, String roleId) {
        Map<String, String> role = server.game.role(uid);
        if (role == null || !serverId.equals(role.get("gameServerId"))
                || !(roleId.isEmpty() || roleId.equals(role.get("roleId")))) {
            throw new StubServer.Refusal("30087", "未找到该区服的角色");
        }
        return role;
    }

    private void addWallet(String uid, String walletType, BigDecimal money) {
        server.user(uid).put("1".equals(walletType) ? "lvWallet" : "payWallet", wallet(uid, walletType).add(money));
    }

    private Map<String, Object> wallets(String uid) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userLvWallet", wallet(uid, "1").toPlainString());
        body.put("userPayWallet", wallet(uid, "2").toPlainString());
        body.put("userWallet", wallet(uid, "1").add(wallet(uid, "2")).toPlainString());
        return body;
    }

    private Object taskList(StubServer.Request r) {
        String uid = r.get("uid");
        String serverId = r.get("serverId");
        Map<String, String> role = role(uid, serverId, "");
        long created = firstSeen.computeIfAbsent(uid + "|" + serverId, k -> System.currentTimeMillis());
        if (System.currentTimeMillis() >= created + activityMillis) {
            throw new StubServer.Refusal("30114", "活动已过期");
        }
        int level = Integer.parseInt(role.get("roleLev"));
        BigDecimal paid = new BigDecimal(text(uid, "paidTotal").isEmpty() ? "0" : text(uid, "paidTotal"));
        Map<String, Object> body = wallets(uid);
        body.put("roleName", role.get("roleName"));
        body.put("roleLv", role.get("roleLev"));
        body.put("serverName", serverId + "区");
        body.put("createRoleTime", String.valueOf(created));
        body.put("residueTotalTime", String.valueOf(created + activityMillis));
        body.put("residueTotalMoney", pool.toPlainString());
        body.put("userAliAmount", text(uid, "aliAccount"));
        body.put("isBindWechat", server.user(uid).containsKey("wechatBound") ? 1 : 0);
        body.put("withdrawText", "提现将于24小时内到账；每日可提现1次");
        body.put("everydayWithdrawNum", "1");
        body.put("htmlUrl", "https://api.sdkhost.example/redPack/rule.html");
        body.put("lvSectionList", Arrays.asList("0.3", "1", "5", "10"));
        body.put("paySectionList", Arrays.asList("1", "5", "10", "50"));
        body.put("lvTaskDetailList", tasks(uid, serverId, LEVEL_TASKS, new BigDecimal(level)));
        body.put("payTaskDetailList", tasks(uid, serverId, PAY_TASKS, paid));
        return body;
    }

    /** Tasks as the adapters read them; a finished, unclaimed task is put up as "task:<id>". */
    private List<Map<String, Object>> tasks(String uid, String serverId, String[][] defs, BigDecimal reached) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] def : defs) {
            String claimedOn = received.get(uid + "|" + def[0]);
            int status;
            if (claimedOn != null) {
                status = claimedOn.equals(serverId) ? 3 : 4;
            } else if (reached.compareTo(new BigDecimal(def[1])) >= 0) {
                status = 2;
                server.user(uid).put("task:" + def[0], def[2]);
            } else {
                status = 1;
            }
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("taskDetailId", def[0]);
            task.put("rewardAmount", def[2]);
            task.put("isHaveTitle", 0);
            task.put("isRandom", def == LEVEL_TASKS[2] ? 1 : 0);
            task.put("packNum", 0);
            task.put("receiveNum", 0);
            task.put("receiveStatus", status);
            task.put("showText", (defs == LEVEL_TASKS ? "角色等级达到" : "累计充值达到") + def[1] + (defs == LEVEL_TASKS ? "级" : "元"));
            list.add(task);
        }
        return list;
    }

    private Object receive(StubServer.Request r) {
        String uid = r.get("uid");
        String id = r.get("taskDetailId");
        Object amount = server.user(uid).remove("task:" + id);
        if (amount == null) {
            throw new StubServer.Refusal("30087", "任务未完成或已领取");
        }
        BigDecimal money = new BigDecimal(amount.toString());
        String walletType = id.startsWith("2") && id.length() == 3 ? "2" : "1";
        addWallet(uid, walletType, money);
        received.put(uid + "|" + id, r.get("serverId"));
        pool = pool.subtract(money);
        changes(uid).add(change(money, 1, walletType, 0));
        Map<String, Object> body = wallets(uid);
        body.put("receiveMoney", money.toPlainString());
        return body;
    }

    private static Map<String, Object> change(BigDecimal money, int type, String walletType, int status) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("change_money", money.toPlainString());
        c.put("change_time", String.valueOf(System.currentTimeMillis()));
        c.put("change_type", type);
        c.put("withdraw_status", status);
        c.put("wallet_type", walletType);
        return c;
    }

    /** Checks in the server's order: real name, the payout account of payWay, the balance. */
    private Object withdraw(StubServer.Request r) {
        String uid = r.get("uid");
        String walletType = r.get("walletType");
        BigDecimal money = new BigDecimal(r.get("withdrawMoney"));
        if (text(uid, "idCard").isEmpty()) {
            throw new StubServer.Refusal("30122", "请先实名认证");
        } else if ("1".equals(r.get("type")) && !server.user(uid).containsKey("wechatBound")) {
            throw new StubServer.Refusal("30112", "未绑定微信");
        } else if ("2".equals(r.get("type")) && text(uid, "aliAccount").isEmpty()) {
            throw new StubServer.Refusal("30113", "未绑定支付宝");
        } else if (money.signum() <= 0 || wallet(uid, walletType).compareTo(money) < 0) {
            throw new StubServer.Refusal("30087", "余额不足");
        }
        // Withdrawing here only lowers the wallet and logs the change; no money is sent anywhere,
        // since no payout service is present.
        addWallet(uid, walletType, money.negate());
        changes(uid).add(change(money, 2, walletType, 4));
        Map<String, Object> body = wallets(uid);
        // The screen shows userWallet as what is left in the wallet it withdrew from.
        body.put("userWallet", wallet(uid, walletType).toPlainString());
        return body;
    }

    private Object changeInfo(StubServer.Request r) {
        long start = Long.parseLong(r.get("start_date"));
        long end = Long.parseLong(r.get("end_date"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : changes(r.get("uid"))) {
            long time = Long.parseLong(c.get("change_time").toString());
            if (r.get("wallet_type").equals(c.get("wallet_type")) && time >= start && time <= end) {
                list.add(c);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("changeList", list);
        return body;
    }

    /** Binds the account; a name and ID sent with it are the player's real name from then on. */
    private Object bindAli(StubServer.Request r) {
        String uid = r.get("uid");
        if (r.get("aliCardNo").isEmpty()) {
            throw new StubServer.Refusal("30010", "请求参数错误");
        }
        if (!r.get("idCard").isEmpty()) {
            if (r.get("idCard").length() != 18 || r.get("realName").isEmpty()) {
                throw new StubServer.Refusal("30042", "身份证号码有误");
            }
            server.user(uid).put("realName", r.get("realName"));
            server.user(uid).put("idCard", r.get("idCard"));
        } else if (text(uid, "idCard").isEmpty()) {
            throw new StubServer.Refusal("30122", "请先实名认证");
        }
        server.user(uid).put("aliAccount", r.get("aliCardNo"));
        return null;
    }

    /** Alipay's auth code stands for the Alipay user that granted it. */
    private Object aliAuthorize(StubServer.Request r) {
        if (r.get("authCode").isEmpty()) {
            throw new StubServer.Refusal("30010", "请求参数错误");
        }
        server.user(r.get("uid")).put("aliAccount", "alipay_" + r.get("authCode"));
        return null;
    }

    private Object bindSignRole(StubServer.Request r) {
        String uid = r.get("uid");
        role(uid, r.get("serverId"), r.get("roleId"));
        Sign sign = new Sign();
        sign.serverId = r.get("serverId");
        sign.roleId = r.get("roleId");
        daily.put(uid, sign);
        return null;
    }

    private int dailyStatus(Sign sign) {
        if (sign == null) {
            return 0;
        } else if (sign.cashed) {
            return 4;
        } else if (sign.days >= signDays) {
            return 2;
        }
        return sign.signedDay == today() ? 5 : 1;
    }

    private int longStatus(Sign sign) {
        if (sign.cashed) {
            return 5;
        } else if (sign.amount.compareTo(new BigDecimal(longTarget)) >= 0) {
            return 4;
        } else if (sign.signedDay == today()) {
            return 1;
        }
        return sign.amount.signum() > 0 ? 2 : 0;
    }

    private Object signInfo(StubServer.Request r) {
        String uid = r.get("uid");
        String serverId = r.get("serverId");
        role(uid, serverId, "");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("signInType", signInType);
        body.put("serverName", serverId + "区");
        body.put("htmlUrl", "https://api.sdkhost.example/signIn/longSignInDesc.html");
        body.put("deductDays", "0");
        body.put("deductMoney", "0");
        if (signInType == 1) {
            Sign sign = daily.get(uid);
            if (sign != null && !sign.serverId.equals(serverId)) {
                sign = null;
            }
            body.put("title", "连续签到" + signDays + "天领红包");
            body.put("status", dailyStatus(sign));
            body.put("days", signDays);
            body.put("signInDays", sign == null ? 0 : sign.days);
            body.put("amount", sign == null ? "0" : sign.amount.toPlainString());
            body.put("wechatStatus", server.user(uid).containsKey("wechatBound") ? 1 : 0);
            body.put("aliStatus", text(uid, "aliAccount").isEmpty() ? 0 : 1);
            body.put("realNameStatus", text(uid, "idCard").isEmpty() ? 0 : 1);
            body.put("reason", "");
        } else {
            Sign sign = longSigns.computeIfAbsent(uid + "|" + serverId, k -> new Sign());
            body.put("title", "长期签到领红包");
            body.put("status", longStatus(sign));
            body.put("targetAmount", longTarget);
            body.put("amount", sign.amount.toPlainString());
            body.put("lv", sign.days);
        }
        return body;
    }

    /** Refuses with 30118 (and the levels) when the bound role's level is below signMinLevel. */
    private Object dailySign(StubServer.Request r) {
        String uid = r.get("uid");
        Sign sign = daily.get(uid);
        if (sign == null || !sign.serverId.equals(r.get("serverId"))) {
            throw new StubServer.Refusal("30087", "请先绑定角色");
        } else if (sign.signedDay == today() || sign.cashed) {
            throw new StubServer.Refusal("30087", "今日已签到");
        }
        int level = Integer.parseInt(role(uid, sign.serverId, sign.roleId).get("roleLev"));
        if (level < signMinLevel) {
            Map<String, Object> levels = new LinkedHashMap<>();
            levels.put("roleLv", signMinLevel);
            levels.put("nowRoleLV", level);
            throw new StubServer.Refusal("30118", "角色等级不足", levels);
        }
        sign.days++;
        sign.signedDay = today();
        sign.amount = sign.amount.add(new BigDecimal(signMoney));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("amount", sign.amount.toPlainString());
        entry.put("changeMoney", signMoney);
        entry.put("signInTime", String.valueOf(System.currentTimeMillis()));
        entry.put("status", 6);
        sign.log.add(entry);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("amount", signMoney);
        body.put("lv", level);
        body.put("status", dailyStatus(sign) == 2 ? 2 : 0);
        return body;
    }

    /** Checks real name (30119), then the channel's account (30112 WeChat, 30113 Alipay). */
    private Object dailyWithdraw(StubServer.Request r) {
        String uid = r.get("uid");
        Sign sign = daily.get(uid);
        if (dailyStatus(sign) != 2) {
            throw new StubServer.Refusal("30087", "暂无可提现的奖励");
        } else if (text(uid, "idCard").isEmpty()) {
            throw new StubServer.Refusal("30119", "请先实名认证");
        } else if ("1".equals(r.get("type")) && !server.user(uid).containsKey("wechatBound")) {
            throw new StubServer.Refusal("30112", "请先关注公众号");
        } else if ("2".equals(r.get("type")) && text(uid, "aliAccount").isEmpty()) {
            throw new StubServer.Refusal("30113", "请先绑定支付宝");
        }
        sign.cashed = true;
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("amount", sign.amount.toPlainString());
        entry.put("changeMoney", sign.amount.toPlainString());
        entry.put("signInTime", String.valueOf(System.currentTimeMillis()));
        entry.put("status", 4);
        sign.log.add(entry);
        return null;
    }

    /** Type 0 signs, type 1 signs again instead of extracting; once a day either way. */
    private Object longSign(StubServer.Request r) {
        String uid = r.get("uid");
        role(uid, r.get("serverId"), "");
        Sign sign = longSigns.computeIfAbsent(uid + "|" + r.get("serverId"), k -> new Sign());
        int status = longStatus(sign);
        if (status == 1 || status >= 4) {
            throw new StubServer.Refusal("30087", status == 1 ? "今日已签到" : "请先提取奖励");
        }
        sign.days++;
        sign.signedDay = today();
        sign.amount = sign.amount.add(new BigDecimal(longMoney));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("money", longMoney);
        entry.put("changeTime", String.valueOf(System.currentTimeMillis()));
        entry.put("num", sign.days);
        entry.put("type", 1);
        entry.put("amount", sign.amount.toPlainString());
        sign.log.add(entry);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("money", longMoney);
        body.put("amount", sign.amount.toPlainString());
        body.put("lv", sign.days);
        body.put("status", longStatus(sign));
        return body;
    }

    private Object longReceive(StubServer.Request r) {
        Sign sign = longSigns.get(r.get("uid") + "|" + r.get("serverId"));
        if (sign == null || sign.cashed || sign.amount.signum() <= 0) {
            throw new StubServer.Refusal("30087", "暂无可提取的奖励");
        }
        sign.cashed = true;
        return null;
    }

    private static Object log(Sign sign) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("signInLogList", sign == null ? new ArrayList<>() : sign.log);
        return body;
    }
}
