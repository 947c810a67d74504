package com.lordevan.zshysdk.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the plain backend stand-in (StubServer): the welfare card and its coupons, the gift
 * packs, the invite (recommend) tab and the flash sale. Everything is answered from the state kept
 * here and per uid (user(uid)); nothing is ever paid unless a test calls payClubCard or
 * payFlashSale itself.
 */
public class WelfareEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final StubServer server;
    private final Random random = new Random();
    /** The club cards on sale: id, name, price, original price, days, new users only. */
    public final List<Object[]> cards = new ArrayList<>();
    /** The gift packs: id, name, codeType, type, limitLv, limitPay; residue per id (codeType 2). */
    public final List<Object[]> gifts = new ArrayList<>();
    public final Map<String, Integer> giftResidue = new ConcurrentHashMap<>();
    /** Invite code -> uid of its owner. */
    public final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    /** Share tasks: taskDetailId, friends to invite, reward. */
    public final List<Object[]> shareTasks = new ArrayList<>();
    /** When the flash-sale offers end (epoch ms); 0: no such offer. */
    public long couponSaleEnd = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
    public long currencySaleEnd = System.currentTimeMillis() + DAY;

    WelfareEndpoints(StubServer server) {
        this.server = server;
        cards.add(new Object[]{1, "周卡", "6.00", "12.00", 7, 1});
        cards.add(new Object[]{2, "月卡", "18.00", "40.00", 30, 0});
        cards.add(new Object[]{3, "季卡", "45.00", "120.00", 90, 0});
        gifts.add(new Object[]{"g1", "新手礼包", 1, 0, 0, "0"});
        gifts.add(new Object[]{"g2", "等级礼包", 1, 1, 10, "0"});
        gifts.add(new Object[]{"g3", "限量礼包", 2, 0, 0, "0"});
        giftResidue.put("g3", 100);
        shareTasks.add(new Object[]{9001, 1, "2"});
        shareTasks.add(new Object[]{9002, 3, "5"});
        server.register("api/welfare/v1/getWelfareConfig", this::welfareConfig);
        server.register("api/welfare/v1/getClubCardList", this::clubCardList);
        server.register("api/giftBag/v1/getGiftBagList", this::giftBagList);
        server.register("api/giftBag/v1/receiveGiftBag", this::receiveGiftBag);
        server.register("api/redPack/v3/getShareRedPackTaskListInfo", this::shareTaskList);
        server.register("api/redPack/v1/inviteBind", this::inviteBind);
        server.register("api/flashSale/v1/getIsHaveFlashSale", this::haveFlashSale);
        server.register("api/flashSale/v1/getFlashSale", this::flashSale);
    }

    /** A test's own payment of club card cardId for uid: the card runs its days from now. */
    public void payClubCard(String uid, int cardId) {
        for (Object[] card : cards) {
            if ((int) card[0] == cardId) {
                long start = System.currentTimeMillis();
                server.user(uid).put("welfare:cardEnd", start + (int) card[4] * DAY);
                List<Map<String, Object>> coupons = new ArrayList<>();
                for (String[] c : new String[][]{{"5", "30"}, {"10", "68"}}) {
                    Map<String, Object> coupon = new LinkedHashMap<>();
                    coupon.put("couponId", coupons.size() + 1);
                    coupon.put("couponMoney", c[0]);
                    coupon.put("conditionMoney", c[1]);
                    coupon.put("startTime", String.valueOf(start));
                    coupon.put("endTime", String.valueOf(start + DAY));
                    coupon.put("status", 0);
                    coupons.add(coupon);
                }
                server.user(uid).put("welfare:coupons", coupons);
            }
        }
    }

    /** A test's own payment of a flash-sale offer ("coupon" or "currency") for uid. */
    public void payFlashSale(String uid, String offer) {
        server.user(uid).put("flashSale:" + offer, true);
    }

    private static String uid(StubServer.Request request) {
        String uid = request.get("trxId").isEmpty() ? request.get("uid") : request.get("trxId");
        if (uid.isEmpty()) {
            throw new StubServer.Refusal("30010", "uid missing");
        }
        return uid;
    }

    @SuppressWarnings("unchecked")
    private Object welfareConfig(StubServer.Request request) {
        Map<String, Object> user = server.user(uid(request));
        Long end = (Long) user.get("welfare:cardEnd");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isOpenWelfare", server.game.switches.get("isOpenWelfare"));
        body.put("isOpenMoreCoupon", 1);
        body.put("vipStatus", end == null ? 3 : end > System.currentTimeMillis() ? 1 : 2);
        body.put("clubCardTime", end == null ? "" : String.valueOf(end));
        List<Object> coupons = end == null ? new ArrayList<>() : (List<Object>) user.get("welfare:coupons");
        body.put("isHaveCoupon", coupons.isEmpty() ? 0 : 1);
        body.put("couponList", coupons);
        return body;
    }

    private Object clubCardList(StubServer.Request request) {
        boolean bought = server.user(uid(request)).containsKey("welfare:cardEnd");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] card : cards) {
            if (bought && (int) card[5] == 1) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clubCardId", card[0]);
            item.put("clubCardName", card[1]);
            item.put("clubCardMoney", card[2]);
            item.put("clubCardOriginalMoney", card[3]);
            item.put("clubCardDays", card[4]);
            item.put("isLimitNew", card[5]);
            item.put("isPitch", list.isEmpty() ? 1 : 0);
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("clubCareList", list);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> giftCodes(String uid) {
        server.user(uid).putIfAbsent("gift:codes", new ConcurrentHashMap<String, String>());
        return (Map<String, String>) server.user(uid).get("gift:codes");
    }

    /** 0 claimable, -1 the role's level is below the pack's, 1 none left. */
    private int giftStatus(String uid, Object[] gift) {
        Map<String, String> role = server.game.role(uid);
        int level = role == null || role.get("roleLev").isEmpty() ? 0 : Integer.parseInt(role.get("roleLev"));
        if ((int) gift[3] == 1 && level < (int) gift[4]) {
            return -1;
        }
        Integer residue = giftResidue.get(gift[0]);
        return residue != null && residue == 0 ? 1 : 0;
    }

    private Object giftBagList(StubServer.Request request) {
        String uid = uid(request);
        Map<String, String> codes = giftCodes(uid);
        List<Map<String, Object>> notReceived = new ArrayList<>();
        List<Map<String, Object>> received = new ArrayList<>();
        for (Object[] gift : gifts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("giftBagName", gift[1]);
            if (codes.containsKey(gift[0])) {
                item.put("giftBagCode", codes.get(gift[0]));
                received.add(item);
                continue;
            }
            item.put("giftBagId", gift[0]);
            item.put("codeType", gift[2]);
            item.put("type", gift[3]);
            item.put("limitLv", gift[4]);
            item.put("limitPay", gift[5]);
            Integer residue = giftResidue.get(gift[0]);
            item.put("sumNum", residue == null ? 0 : 100);
            item.put("residueNum", residue == null ? 0 : residue);
            item.put("status", giftStatus(uid, gift));
            notReceived.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("notReceivedList", notReceived);
        body.put("receivedList", received);
        return body;
    }

    private Object receiveGiftBag(StubServer.Request request) {
        String uid = uid(request);
        String id = request.get("giftBagId");
        Map<String, String> codes = giftCodes(uid);
        for (Object[] gift : gifts) {
            if (!gift[0].equals(id)) {
                continue;
            }
            if (codes.containsKey(id)) {
                throw new StubServer.Refusal("30201", "该礼包已领取");
            }
            int status = giftStatus(uid, gift);
            if (status != 0) {
                throw new StubServer.Refusal("30202", status == 1 ? "礼包已领完" : "未达到领取条件");
            }
            giftResidue.computeIfPresent(id, (k, n) -> n - 1);
            String code = id.toUpperCase() + "-" + token(8);
            codes.put(id, code);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("giftBagCode", code);
            return body;
        }
        throw new StubServer.Refusal("30200", "礼包不存在");
    }

    private String token(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    /** The uid's invite code, made on first use. */
    private synchronized String inviteCode(String uid) {
        for (Map.Entry<String, String> e : inviteCodes.entrySet()) {
            if (e.getValue().equals(uid)) {
                return e.getKey();
            }
        }
        String code = token(6);
        inviteCodes.put(code, uid);
        return code;
    }

    private int inviteNum(String uid) {
        Object n = server.user(uid).get("invite:num");
        return n == null ? 0 : (int) n;
    }

    /**
     * A finished task not yet offered is put as "task:<id>" for RedPackEndpoints' userReceive,
     * which removes the key when it pays it out; an offered task without its key was received.
     */
    @SuppressWarnings("unchecked")
    private Object shareTaskList(StubServer.Request request) {
        String uid = uid(request);
        Map<String, Object> user = server.user(uid);
        user.putIfAbsent("share:offered", ConcurrentHashMap.newKeySet());
        java.util.Set<Integer> offered = (java.util.Set<Integer>) user.get("share:offered");
        String code = inviteCode(uid);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object[] task : shareTasks) {
            int id = (int) task[0];
            int status = 1;
            if (inviteNum(uid) >= (int) task[1]) {
                if (offered.add(id)) {
                    user.put("task:" + id, task[2]);
                }
                status = user.containsKey("task:" + id) ? 2 : 3;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("taskDetailId", id);
            item.put("showText", "邀请" + task[1] + "位好友");
            item.put("isHaveTitle", 0);
            item.put("rewardAmount", task[2]);
            item.put("isRandom", 1);
            item.put("packNum", 0);
            item.put("receiveNum", 0);
            item.put("receiveStatus", status);
            tasks.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("htmlUrl", server.url() + "h5/invite.html?code=");
        body.put("inviteNum", String.valueOf(inviteNum(uid)));
        body.put("isInvite", user.containsKey("invite:by") ? 1 : 0);
        body.put("shareTaskDetailList", tasks);
        return body;
    }

    private Object inviteBind(StubServer.Request request) {
        bindInvite(uid(request), request.get("inviteCode"));
        return null;
    }

    /** uid binds inviteCode (also a test's stand-in for another player's own bind). */
    public synchronized void bindInvite(String uid, String inviteCode) {
        String inviter = inviteCodes.get(inviteCode.toUpperCase());
        if (inviter == null) {
            throw new StubServer.Refusal("30301", "邀请码不存在");
        }
        if (inviter.equals(uid)) {
            throw new StubServer.Refusal("30302", "不能填写自己的邀请码");
        }
        if (server.user(uid).putIfAbsent("invite:by", inviter) != null) {
            throw new StubServer.Refusal("30303", "您已绑定过邀请码");
        }
        server.user(inviter).put("invite:num", inviteNum(inviter) + 1);
    }

    /** 1 coupon offer, 2 currency offer, 3 both, 0 none open to uid. */
    private int flashSales(String uid) {
        long now = System.currentTimeMillis();
        Map<String, Object> user = server.user(uid);
        int coupon = couponSaleEnd > now && !user.containsKey("flashSale:coupon") ? 1 : 0;
        int currency = currencySaleEnd > now && !user.containsKey("flashSale:currency") ? 2 : 0;
        return coupon + currency;
    }

    private String countdown(int sales) {
        long end = sales == 2 ? currencySaleEnd : sales == 1 ? couponSaleEnd : Math.min(couponSaleEnd, currencySaleEnd);
        return sales == 0 ? "0" : String.valueOf(end);
    }

    private Object haveFlashSale(StubServer.Request request) {
        int sales = flashSales(uid(request));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isHaveFlashSale", sales);
        body.put("flashSaleCountdown", countdown(sales));
        return body;
    }

    private Object flashSale(StubServer.Request request) {
        int sales = flashSales(uid(request));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isHaveFlashSale", sales);
        body.put("flashSaleCountdown", countdown(sales));
        if ((sales & 1) != 0) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("couponFlashSaleId", 71);
            coupon.put("title", "新手礼包");
            coupon.put("money", "0.00");
            coupon.put("endTime", String.valueOf(couponSaleEnd));
            coupon.put("gongxiText", "恭喜获得新手秒杀资格");
            coupon.put("jiazhiText", "价值30元代金券");
            coupon.put("shouchongText", "首充可用");
            coupon.put("zhongdianText", "限时秒杀，过时不候");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : new String[][]{{"5", "30"}, {"10", "68"}, {"15", "98"}}) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("couponMoney", c[0]);
                item.put("couponCondition", c[1]);
                list.add(item);
            }
            coupon.put("couponList", list);
            body.put("userCouponFlashSale", coupon);
        }
        if ((sales & 2) != 0) {
            Map<String, Object> currency = new LinkedHashMap<>();
            currency.put("currencyFlashSaleId", 72);
            currency.put("title", "充值优惠");
            currency.put("endTime", String.valueOf(currencySaleEnd));
            currency.put("gongxiText", "限时充值加赠");
            currency.put("zhongdianText", "每档限购一次");
            currency.put("descText", "平台币可用于游戏内消费");
            currency.put("giftProportion", "最高赠送50%");
            List<Map<String, Object>> list = new ArrayList<>();
            int[][] tiers = {{1, 60, 30, 6}, {2, 300, 100, 30}, {3, 980, 300, 98}};
            for (int[] t : tiers) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("currencyId", t[0]);
                item.put("currencyNum", t[1]);
                item.put("giftCurrencyNum", t[2]);
                item.put("money", String.valueOf(t[3]));
                item.put("isSelect", t[0] == 1 ? 1 : 0);
                list.add(item);
            }
            currency.put("currencyList", list);
            body.put("userCurrencyFlashSale", currency);
        }
        return body;
    }
}
