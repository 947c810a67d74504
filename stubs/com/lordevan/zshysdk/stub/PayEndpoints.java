package com.lordevan.zshysdk.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the plain backend stand-in (StubServer): the pay check (userPayCheck: the player's
 * coupons, the welfare switch and platform coins) and paying with platform coins (decut). Each
 * player's coins are user(uid) "balance" and "giftCurrency" (decimal text), the coupons user(uid)
 * "coupons"; "paidTotal" sums what coins paid. Orders are kept by cpBillNo: decut pays one with
 * coins; the web pay page only records it unpaid, since no pay service is here.
 */
public class PayEndpoints {
    private final StubServer server;
    /** cpBillNo -> "paid" or "unpaid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    private int nextCouponId = 1;

    PayEndpoints(StubServer server) {
        this.server = server;
        server.register("api/pay/v2/userPayCheck", this::userPayCheck);
        server.register("api/wallet/v1/decut", this::decut);
    }

    /** Sets a player's platform coins and gift coins. */
    public void setCoins(String uid, String balance, String giftCurrency) {
        server.user(uid).put("balance", balance);
        server.user(uid).put("giftCurrency", giftCurrency);
    }

    /** Gives a player a coupon worth money off an order of at least condition; returns its id. */
    public synchronized int giveCoupon(String uid, String money, String condition) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("id", nextCouponId);
        coupon.put("coupon_money", money);
        coupon.put("coupon_condition", condition);
        coupon.put("coupon_name", money + "元代金券");
        long now = System.currentTimeMillis();
        coupon.put("startTime", String.valueOf(now));
        coupon.put("endTime", String.valueOf(now + 30L * 24 * 3600 * 1000));
        coupons(uid).add(coupon);
        return nextCouponId++;
    }

    /**
     * The pay page opening url (its ?jsonData= is the order as RequestBuilder writes it): records
     * the order unpaid and returns the order's body fields.
     */
    public JsonObject openPage(String url) throws Exception {
        String json = URLDecoder.decode(url.substring(url.indexOf("?jsonData=") + 10), "UTF-8");
        JsonObject order = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("body");
        orders.putIfAbsent(order.get("cpBillNo").getAsString(), "unpaid");
        return order;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> coupons(String uid) {
        server.user(uid).putIfAbsent("coupons", new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) server.user(uid).get("coupons");
    }

    private String coins(String uid, String key) {
        Object value = server.user(uid).get(key);
        return value == null ? "0" : value.toString();
    }

    private Object userPayCheck(StubServer.Request request) {
        String uid = request.get("trxId");
        if (uid.isEmpty()) {
            throw new StubServer.Refusal("30010", "用户未登录");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("balance", coins(uid, "balance"));
        body.put("giftCurrency", coins(uid, "giftCurrency"));
        body.put("couponList", coupons(uid));
        body.put("isOpenWelfare", server.game.switches.get("isOpenWelfare"));
        body.put("isLimitPay", 0);
        return body;
    }

    /** Pays the order with gift coins when they cover it, else with platform coins. */
    private synchronized Object decut(StubServer.Request request) {
        String uid = request.get("uid");
        String billNo = request.get("cpBillNo");
        if ("paid".equals(orders.get(billNo))) {
            throw new StubServer.Refusal("30067", "订单已支付");
        }
        BigDecimal amount = new BigDecimal(request.get("orderAmount"));
        for (String key : new String[]{"giftCurrency", "balance"}) {
            BigDecimal coins = new BigDecimal(coins(uid, key));
            if (coins.compareTo(amount) >= 0) {
                server.user(uid).put(key, coins.subtract(amount).toPlainString());
                server.user(uid).put("paidTotal", amount.add(new BigDecimal(coins(uid, "paidTotal"))).toPlainString());
                orders.put(billNo, "paid");
                return null;
            }
        }
        throw new StubServer.Refusal("30064", "余额不足");
    }
}
