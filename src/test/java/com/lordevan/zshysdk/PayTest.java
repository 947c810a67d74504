/*
 * Drives the SDK pay flow under Robolectric. Each test starts a server through SdkTestSupport,
 * logs in, calls ZSHYSdk.pay through the pay helper, and then works the PayContainerView that
 * appears in the activity's content view by clicking views looked up by resource name. Outcomes
 * are read from three places: the panel's texts, what the server recorded (orders, balances, calls
 * and the JSON decoded from the loaded pay page), and the answer string the PayListener fills. The
 * main looper is idled after each action because panel changes and answers are posted.
 */
package com.lordevan.zshysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.view.PayContainerView;
import com.lordevan.zshysdk.listener.PayListener;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The pay panel through ZSHYSdk.pay after login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    /**
     * A new server for every test. Tests seed coupons and coins through server.pay and read
     * server.pay.orders, server.user and server.calls.
     */
    private StubServer server;
    private Activity activity;
    /**
     * The logged-in user. order() puts it on every order so the server can match the order with
     * that user's coupons and coins.
     */
    private String uid;
    /** What the game's PayListener heard: "success BILLNO" or "failed CODE MSG". */
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in first; refusedPayCheckReachesTheGame shows that an order with an empty uid is
        // answered with a failure.
        uid = SdkTestSupport.login(server, activity).getUid();
    }

    @After
    public void tearDown() {
        // Clears the SDK's shown state and runs what that posts before the server stops.
        BallStateManager.getInstance().remove();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Every order has the same subject, server and role; only the bill number and the amount
     * string vary.
     */
    private PaymentInfo order(String billNo, String amount) {
        PaymentInfo info = new PaymentInfo();
        info.setUid(uid);
        info.setCpBillNo(billNo);
        info.setOrderAmount(amount);
        info.setSubject("60元宝");
        info.setServerId("s1");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setRoleLevel("10");
        return info;
    }

    /** The game's pay call; returns once the panel shows or the listener answered. */
    private void pay(PaymentInfo info) {
        // Cleared so an answer from an earlier pay cannot end the wait below.
        answer = null;
        ZSHYSdk.getInstance().pay(activity, info, new PayListener() {
            @Override
            public void onSuccess(String cpTradeNo) {
                answer = "success " + cpTradeNo;
            }

            @Override
            public void onFailed(String code, String desc) {
                answer = "failed " + code + " " + desc;
            }
        });
        // A refused order answers without showing a panel, so either outcome ends the wait. The
        // idle afterwards runs work posted when the panel shows.
        SdkTestSupport.idleUntil(() -> panel() != null || answer != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at direct children of the content view. It returns null once the panel is
     * removed, which the tests use to check that it closed.
     */
    private PayContainerView panel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PayContainerView) {
                return (PayContainerView) content.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(String id) {
        // Ids are resolved by name through AppUtils. This needs a panel on screen, since panel()
        // is null otherwise.
        return (T) panel().findViewById(AppUtils.getResourceId(id, "id"));
    }

    private String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(String id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the select box of the coupon in this row of the usable list. */
    private void chooseCoupon(int row) {
        RecyclerView list = v("mCoupRecycle");
        // row is a position among the list's laid-out children. item_coupon_right is the select
        // box inside a row.
        list.getChildAt(row).findViewById(AppUtils.getResourceId("item_coupon_right", "id")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelShowsTheOrderAndAChosenCouponLowersTheAmount() throws Exception {
        // The arguments are the amount off and the order amount needed. 10 off from 30 fits 60.5
        // and 5 off from 100 does not, giving one usable and one unusable row.
        server.pay.giveCoupon(uid, "10", "30");
        server.pay.giveCoupon(uid, "5", "100");
        pay(order("B100", "60.5"));
        assertEquals("60元宝", text("txtGoods"));
        assertEquals("￥60.5", text("txtAmount"));
        assertEquals("1张可用", text("txtCanUse"));
        // No coins were given, so the coin option is hidden.
        assertEquals(View.GONE, v("layPayBi").getVisibility());
        SdkTestSupport.screenshot(panel(), "pay-panel");

        click("layCoupon");
        assertEquals("代金券选择", text("txtTitle"));
        RecyclerView usable = v("mCoupRecycle");
        assertEquals(1, usable.getChildCount());
        chooseCoupon(0);
        SdkTestSupport.screenshot(panel(), "pay-coupons");
        // layUseNo switches the coupon page to the list of coupons this order cannot use.
        click("layUseNo");
        RecyclerView unusable = v("mCoupNoRecycle");
        assertEquals(1, unusable.getChildCount());
        assertEquals("满100元可用", ((TextView) unusable.getChildAt(0)
                .findViewById(AppUtils.getResourceId("txtInfo", "id"))).getText().toString());

        // Back leaves the coupon page without applying the choice; confirm applies it.
        click("back_iv");
        assertEquals("支付", text("txtTitle"));
        assertEquals("￥60.5", text("txtPayAmount"));
        click("layCoupon");
        // On the coupon page txtPay confirms the choice: 60.5 - 10 = 50.5.
        click("txtPay");
        assertEquals("-￥10", text("txtYouMoney"));
        assertEquals("￥50.5", text("txtPayAmount"));
        // Nothing was paid and the panel is still open, so the game has heard nothing.
        assertNull(answer);
    }

    @Test
    public void theOrderCarriesTheCouponThePanelShows() throws Exception {
        server.pay.giveCoupon(uid, "10", "30");
        // The id is kept and compared with the one the pay page receives.
        int twenty = server.pay.giveCoupon(uid, "20", "30");
        // Tapped, then left by back: the panel shows none, and none goes out.
        pay(order("B210", "60"));
        click("layCoupon");
        chooseCoupon(0);
        click("back_iv");
        assertEquals("未选择", text("txtYouMoney"));
        click("txtPay");
        // openPage decodes the order JSON from the loaded URL; an empty userCouponId means the
        // order went out without a coupon.
        assertEquals("", server.pay.openPage(shadowOf((WebView) v("pay_wv")).getLastLoadedUrl()).get("userCouponId").getAsString());
        // Back on the pay page closes the panel, so the next pay starts fresh.
        click("back_iv");

        // 20 off confirmed, then 10 off tapped and left by back: 20 off shows and goes out.
        PaymentInfo b211 = order("B211", "60");
        pay(b211);
        click("layCoupon");
        // Row 1 is the 20-off coupon, as the userCouponId asserted below confirms.
        chooseCoupon(1);
        click("txtPay");
        click("layCoupon");
        chooseCoupon(0);
        click("back_iv");
        assertEquals("-￥20", text("txtYouMoney"));
        click("layPayAli");
        click("txtPay");
        JsonObject sent = server.pay.openPage(shadowOf((WebView) v("pay_wv")).getLastLoadedUrl());
        assertEquals(String.valueOf(twenty), sent.get("userCouponId").getAsString());
        click("back_iv");

        // The same order paid again with no coupon carries none.
        pay(b211);
        click("txtPay");
        assertEquals("", server.pay.openPage(shadowOf((WebView) v("pay_wv")).getLastLoadedUrl()).get("userCouponId").getAsString());
    }

    @Test
    public void anOrderKeepsAllItsFieldsThroughAParcel() {
        PaymentInfo info = order("B212", "60");
        info.setPayType(1);
        info.setUserCouponId("7");
        info.setClubCardId("c1");
        info.setCurrencyId(3);
        info.setCouponFlashSaleId(4);
        info.setCurrencyFlashSaleId(5);
        info.setIsTest("1");
        info.setIsCoin("1");
        info.setOrderType("1");
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Comparing the Gson JSON checks every serialised field at once, so a field dropped
        // between writeToParcel and CREATOR shows as a difference. setDataPosition(0) rewinds the
        // parcel for reading.
        assertEquals(new Gson().toJson(info), new Gson().toJson(PaymentInfo.CREATOR.createFromParcel(parcel)));
    }

    @Test
    public void webPayLoadsThePayPageAndLeavesTheOrderUnpaid() throws Exception {
        int coupon = server.pay.giveCoupon(uid, "10", "30");
        pay(order("B200", "60"));
        click("layCoupon");
        chooseCoupon(0);
        // The first tap confirms the coupon. The second starts payment with the default method,
        // which loads the web pay page.
        click("txtPay");
        click("txtPay");
        assertEquals("微信支付", text("txtTitle"));
        SdkTestSupport.screenshot(panel(), "pay-web");
        WebView page = v("pay_wv");
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.pay-service.example/p/wxp2.html?jsonData="));
        JsonObject sent = server.pay.openPage(url);
        assertEquals("60", sent.get("orderAmount").getAsString());
        assertEquals(String.valueOf(coupon), sent.get("userCouponId").getAsString());
        // Loading the pay page pays nothing; the order stays unpaid on the server.
        assertEquals("unpaid", server.pay.orders.get("B200"));
        // The page's return link (with its query) brings the player back to the game.
        String back = AppUtils.getString(AppUtils.getResourceId("return_game", "string")) + "?cpBillNo=B200";
        // The SDK takes over the return link, and the URL's query does not stop the match. Because
        // the order is unpaid, the panel closes and the game gets a failure.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(panel());
        assertEquals("failed 60000 支付失败", answer);

        pay(order("B201", "6"));
        click("layPayAli");
        click("txtPay");
        assertEquals("支付宝支付", text("txtTitle"));
        page = v("pay_wv");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "https://api.pay-service.example/api/pay/v2/ali/newPagePay?jsonData="));
        // Leaving the page by back closes the panel with the same failure.
        click("back_iv");
        assertNull(panel());
        assertEquals("failed 60000 支付失败", answer);
    }

    @Test
    public void platformCoinsPayTheOrder() {
        // The arguments are balance and bonus: 100 and 0, so paying 60 should leave 40.
        server.pay.setCoins(uid, "100", "0");
        pay(order("B300", "60"));
        assertEquals("平台币余额:100", text("txtBiYu"));
        click("layPayBi");
        click("txtPay");
        // The coin deduction answers asynchronously, so the test waits for the listener.
        SdkTestSupport.idleUntil(() -> answer != null);
        assertEquals("success B300", answer);
        assertEquals("40", server.user(uid).get("balance"));
        assertEquals("paid", server.pay.orders.get("B300"));
        // Removing the panel is posted after the answer, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(panel());
    }

    @Test
    public void coinPayRefusalsReachTheGameWithTheirReason() {
        server.pay.setCoins(uid, "100", "0");
        // This first payment succeeds, which makes the next attempt with B400 a repeat.
        pay(order("B400", "20"));
        click("layPayBi");
        click("txtPay");
        SdkTestSupport.idleUntil(() -> answer != null);
        // The same order again: the server already has it paid.
        pay(order("B400", "20"));
        click("layPayBi");
        click("txtPay");
        SdkTestSupport.idleUntil(() -> answer != null);
        assertEquals("failed 60000 扣除平台币失败", answer);
        shadowOf(Looper.getMainLooper()).idle();

        // The coins were spent elsewhere after the panel opened.
        pay(order("B401", "50"));
        // The coins drop after the panel has shown 100, so the panel's own check passes and the
        // server refuses.
        server.pay.setCoins(uid, "10", "0");
        click("layPayBi");
        click("txtPay");
        SdkTestSupport.idleUntil(() -> answer != null);
        assertEquals("failed 60000 余额不足", answer);
        shadowOf(Looper.getMainLooper()).idle();

        // The server can't be reached.
        server.pay.setCoins(uid, "100", "0");
        pay(order("B402", "50"));
        // Stopped after the panel showed, so only the deduct call fails.
        server.stop();
        click("layPayBi");
        click("txtPay");
        SdkTestSupport.idleUntil(() -> answer != null);
        assertEquals("failed 60000 支付出错，请稍后再试", answer);
    }

    @Test
    public void tooFewCoinsForTheOrderStayOnThePanel() {
        // Balance 3 and bonus 5: an order of 6 is refused on the panel even though the two
        // together would cover it, and no deduct call reaches the server.
        server.pay.setCoins(uid, "3", "5");
        pay(order("B500", "6"));
        assertEquals("赠币:5", text("txtBiZeng"));
        click("layPayBi");
        click("txtPay");
        assertEquals("平台币余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("api/wallet/v1/decut"));
        assertNull(answer);
        assertTrue(panel() != null);
    }

    @Test
    public void couponsAndCoinsDoNotMix() {
        server.pay.setCoins(uid, "100", "0");
        server.pay.giveCoupon(uid, "10", "30");
        pay(order("B900", "60"));
        click("layCoupon");
        chooseCoupon(0);
        click("txtPay");
        assertEquals("￥50", text("txtPayAmount"));
        // Choosing coins while a coupon is chosen asks first. Confirming drops the coupon, which
        // returns the amount to 60 and blocks the coupon page.
        click("layPayBi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("代金券和平台币不能共用，是否使用平台币支付？", ((TextView) dialog.findViewById(
                AppUtils.getResourceId("txtContent", "id"))).getText().toString());
        dialog.findViewById(AppUtils.getResourceId("txtConfirm", "id")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥60", text("txtPayAmount"));
        assertEquals("未选择", text("txtYouMoney"));
        click("layCoupon");
        assertEquals("平台币与代金券不共用", ShadowToast.getTextOfLatestToast());
        click("txtPay");
        SdkTestSupport.idleUntil(() -> answer != null);
        assertEquals("success B900", answer);
        // 100 - 60 = 40: the full amount was deducted, not the 50 it cost with the coupon.
        assertEquals("40", server.user(uid).get("balance"));
    }

    @Test
    public void closingThePanelAnswersFailed() {
        pay(order("B600", "6"));
        // Tapping loginLayout closes the panel the same way back does.
        click("loginLayout");
        assertNull(panel());
        assertEquals("failed 60000 支付失败", answer);

        pay(order("B601", "6"));
        click("back_iv");
        assertNull(panel());
        assertEquals("failed 60000 支付失败", answer);
    }

    @Test
    public void aPanelShownRightAfterARemovalStaysAndMovesOnAfterANullActivity() {
        pay(order("B1000", "6"));
        PayContainerView old = panel();
        // remove() returns the manager, so a new panel is shown right after the old one is taken
        // off; only the new one stays.
        BallStateManager.getInstance().remove().show(order("B1001", "9"), new ArrayList<>(), 0, "0", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(old.getParent());
        assertEquals("￥9", text("txtAmount"));

        PayContainerView shown = panel();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A null activity detaches the panel, and attaching another activity moves the same panel
        // into that activity's content view.
        BallStateManager.getInstance().attach(null).attach(other);
        assertEquals(other.findViewById(android.R.id.content), shown.getParent());
    }

    @Test
    public void refusedPayCheckReachesTheGame() {
        PaymentInfo info = order("B700", "6");
        // An empty uid is refused with its own code, before any panel shows.
        info.setUid("");
        pay(info);
        assertEquals("failed 30010 用户未登录", answer);
        assertNull(panel());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePanelIsAsHighAsTheScreen() {
        pay(order("B800", "6"));
        View frame = v("pay_container");
        assertEquals(AppUtils.getScreenHeight(activity), frame.getLayoutParams().height);
    }
}
