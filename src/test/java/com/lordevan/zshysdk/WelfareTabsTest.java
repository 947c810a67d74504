/*
 * Robolectric tests that run the float panel's welfare, gift, recommend and flash-sale tabs
 * through their real views against a StubServer, which SdkTestSupport starts and logs into before
 * each test. A test opens the panel by tapping the float ball, then waits with idleUntil until the
 * page shown in the panel's float_fragment frame has loaded its lists. It then clicks views by id
 * name and checks texts, dialogs, toasts, the clipboard, the URLs loaded by web views and the
 * server's records for the user. The server, activity, uid and frame fields are set for each test;
 * frame is set only by openPanel, so page() is usable only after it. Screenshots are drawn under
 * @GraphicsMode(NATIVE).
 */
package com.lordevan.zshysdk;

import static com.lordevan.zshysdk.SdkTestSupport.idleUntil;
import static com.lordevan.zshysdk.SdkTestSupport.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.account.PayWebView;
import com.lordevan.zshysdk.frame.view.discount.TimeDiscountView;
import com.lordevan.zshysdk.frame.view.giftpkg.GiftView;
import com.lordevan.zshysdk.frame.view.recommend.FaceToFaceView;
import com.lordevan.zshysdk.frame.view.recommend.InputMaView;
import com.lordevan.zshysdk.frame.view.recommend.RecommendView;
import com.lordevan.zshysdk.frame.view.recommend.RuleView;
import com.lordevan.zshysdk.frame.view.welfare.BuyWelfareView;
import com.lordevan.zshysdk.frame.view.welfare.MoreWelfareView;
import com.lordevan.zshysdk.frame.view.welfare.WelfareView;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The welfare, gift, recommend (invite) and flash-sale tabs of the float panel, each job run from
 * its tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelfareTabsTest {
    /**
     * Started in setUp and stopped in tearDown; tests change its welfare data before opening a
     * tab, because a tab fetches its data when it opens.
     */
    private StubServer server;
    private Activity activity;
    /**
     * The logged-in account's uid, read right after login; used to look up the user's records on
     * the server and to check request bodies.
     */
    private String uid;
    /**
     * The panel's float_fragment container, set by openPanel; page() reads its first child.
     */
    private FrameLayout frame;

    /**
     * The server must start before login, because startServer points SdkConfig.baseUrl at it and
     * login's requests go there.
     */
    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.login(server, activity);
        uid = SdkConfig.uid;
    }

    /**
     * Removes the panel and idles so that the removal's queued main-thread work runs before the
     * server stops.
     */
    @After
    public void tearDown() {
        FloatBallManager2.getInstance().remove();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Every view in these tests is found by its id name through AppUtils.getResourceId with type
     * "id".
     */
    private static int id(String name) {
        return AppUtils.getResourceId(name, "id");
    }

    /** Taps the float ball, which opens the panel; it first shows the flash sale (kept open). */
    private void openPanel() {
        // A down and an up at the same point and time, so nothing moves between them; the asserts
        // below check that this opened the panel and hid the ball.
        View ball = activity.findViewById(id("layBall"));
        long t = android.os.SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertNotNull(FloatBallManager2.getInstance().getFloatView());
        assertTrue(!ball.isShown());
        // Looked up only after the panel exists; getFloatView() is non-null per the assert above.
        frame = FloatBallManager2.getInstance().getFloatView().findViewById(id("float_fragment"));
        // The panel opens on TimeDiscountView; waiting for rows in either of its lists means its
        // data has arrived, so flash-sale tests can read the page at once.
        idleUntil(() -> page() instanceof TimeDiscountView && shown(page(), "mNewHandRecy", "mTimeRecy"));
    }

    /** Opens the panel and taps one of its tabs. */
    private View openTab(String tab, Class<?> page) {
        openPanel();
        // The tab's click may swap the page only after main-thread work, so the next line waits
        // for a page of the expected class.
        FloatBallManager2.getInstance().getFloatView().findViewById(id(tab)).performClick();
        idleUntil(() -> page.isInstance(page()));
        return page();
    }

    private View page() {
        // Null rather than an exception when the frame is empty, so idleUntil conditions using
        // instanceof just stay false.
        return frame.getChildCount() == 0 ? null : frame.getChildAt(0);
    }

    /** True once any of the lists has rows laid out. */
    private static boolean shown(View page, String... lists) {
        // Returns true at the first list that is visible and has children. Each named list must
        // exist on the page, or findViewById returns null and the call throws.
        for (String list : lists) {
            RecyclerView recy = page.findViewById(id(list));
            // getChildCount counts row views laid out, not adapter items, so this also waits for
            // layout.
            if (recy.isShown() && recy.getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void click(View page, String name) {
        // One idle runs the click's queued main-thread work; answers from the server still need
        // idleUntil.
        page.findViewById(id(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks view name in row of the RecyclerView list. */
    private void clickRow(View page, String list, int row, String name) {
        RecyclerView recy = page.findViewById(id(list));
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen.
        recy.findViewHolderForAdapterPosition(row).itemView.findViewById(id(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, String name) {
        // The named view must be a TextView, or the cast throws.
        return ((TextView) page.findViewById(id(name))).getText().toString();
    }

    private static String rowText(View page, String list, int row, String name) {
        RecyclerView recy = page.findViewById(id(list));
        return text(recy.findViewHolderForAdapterPosition(row).itemView, name);
    }

    /** The first gift row lays its button right of the gift's name, not over it. */
    private static void assertButtonBeside(View page, String button) {
        // Uses the first laid-out row. The strict > fails if the button's left edge touches or
        // overlaps the name's right edge.
        View row = ((RecyclerView) page.findViewById(id("mRecy"))).getChildAt(0);
        assertTrue(row.findViewById(id(button)).getLeft() > row.findViewById(id("txtGiftName")).getRight());
    }

    private static Dialog dialog() {
        // Asserts the latest dialog is still showing, so reading from a dismissed dialog fails
        // here instead of passing on stale views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void awaitDialog(String name) {
        // Waits also for the named view, which tells the expected dialog apart from an earlier one
        // still counted as latest.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id(name)) != null);
    }

    private void dialogClick(String name) {
        dialog().findViewById(id(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Needs a primary clip to have been set; the first item's text is returned.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void shot(View view, String name) throws Exception {
        // Idles first so pending layout and text changes are drawn.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(view, name);
    }

    private void shotDialog(String name) throws Exception {
        // Draws the dialog's decor view, so the picture covers its whole window.
        shot(dialog().getWindow().getDecorView(), name);
    }

    /** The page's web view and the request body its jsonData carries. */
    private String payBody(String urlStart) {
        // The pay page's web view; its last loaded URL must start with urlStart followed by
        // ?jsonData=.
        WebView web = page().findViewById(id("pay_wv"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(urlStart + "?jsonData="));
        // The jsonData parameter is read and decoded, e.g. ...?jsonData=%7B%22a%22%3A1%7D yields
        // {"a":1}, which callers search for fields.
        return Uri.decode(Uri.parse(url).getQueryParameter("jsonData"));
    }

    private String ruleUrl() {
        // The rule page's m_webview URL as last loaded.
        return shadowOf((WebView) page().findViewById(id("m_webview"))).getLastLoadedUrl();
    }

    // ---- welfare ----

    @Test
    public void openTheCardPickBuyAndPayLeavesItUnpaid() throws Exception {
        // A fresh account has no card, so the card offer view shows.
        View welfare = openTab("layFuli", WelfareView.class);
        idleUntil(() -> welfare.findViewById(id("mCardView")).isShown());
        shot(welfare, "welfare_no_card");

        click(welfare, "getWelFare");
        // The buy page replaces the welfare page once the click's idle has run, so no wait is
        // needed for its class.
        View buy = page();
        assertTrue(buy instanceof BuyWelfareView);
        idleUntil(() -> shown(buy, "mRecy"));
        // Row 0 and row 1 come from the server's card list; picking row 1 below makes the WeChat
        // body carry clubCardId "2".
        assertEquals("周卡", rowText(buy, "mRecy", 0, "txtName"));
        assertEquals("￥18", rowText(buy, "mRecy", 1, "txtMoney"));
        clickRow(buy, "mRecy", 1, "layItem");
        shot(buy, "welfare_buy");
        click(buy, "buyNow");
        // The confirm dialog names the logged-in user and the picked card.
        assertTrue(text(dialog().getWindow().getDecorView(), "txtBuyInfo").contains(SdkConfig.userName + "，购买月卡"));
        shotDialog("welfare_buy_dialog");
        dialogClick("txtConfirm");
        // Confirming swaps the page for a PayWebView titled for WeChat Pay.
        assertTrue(page() instanceof PayWebView);
        assertEquals("微信支付", text(page(), "title_tv"));
        String body = payBody("https://api.sdk-service.example/p/welfareWxp.html");
        assertTrue(body, body.contains("\"clubCardId\":\"2\"") && body.contains(uid));
        shot(page(), "welfare_pay_web");

        // Back creates a new buy page whose list loads again; no row is picked on it, and its
        // Alipay body carries clubCardId "1", not the "2" picked before.
        click(page(), "back_iv");
        View again = page();
        idleUntil(() -> shown(again, "mRecy"));
        click(again, "buyNow");
        // Switching the payment method to Alipay in the dialog changes the URL the pay page loads.
        dialog().findViewById(id("mAliPay")).performClick();
        dialogClick("txtConfirm");
        assertEquals("支付宝支付", text(page(), "title_tv"));
        assertTrue(payBody("https://api.sdk-service.example/api/welfare/v1/aliPay").contains("\"clubCardId\":\"1\""));

        // Nothing was paid: the welfare tab still offers the card.
        View after = openTabAgain("layFuli");
        idleUntil(() -> after.findViewById(id("mCardView")).isShown());
        // No pay call reached the server, so the user has no welfare:cardEnd record.
        assertNull(server.user(uid).get("welfare:cardEnd"));
    }

    /**
     * Clicks a tab in the already open panel with one idle and no wait for the page's class;
     * callers wait on its content.
     */
    private View openTabAgain(String tab) {
        FloatBallManager2.getInstance().getFloatView().findViewById(id(tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page();
    }

    @Test
    public void aPaidCardShowsItsExpiryAndCouponsAndUsingOneClosesThePanel() throws Exception {
        // Marks a card paid on the server before the tab fetches, so the tab shows its expiry and
        // coupons.
        server.welfare.payClubCard(uid, 2);
        View welfare = openTab("layFuli", WelfareView.class);
        idleUntil(() -> shown(welfare, "mRecy"));
        assertTrue(welfare.findViewById(id("layTime")).isShown());
        // The expiry text must begin with the label and the first two digits of a year.
        assertTrue(text(welfare, "txtDaoqi").startsWith("福利卡到期时间：20"));
        assertEquals("5", rowText(welfare, "mRecy", 0, "txtMoney"));
        assertEquals("满68元可用", rowText(welfare, "mRecy", 1, "txtInfo"));
        shot(welfare, "welfare_card");

        // Kept so that after the click the test can check the panel was detached from its parent.
        FloatContainerView panel = FloatBallManager2.getInstance().getFloatView();
        // Using the first coupon closes the panel and shows the float ball again.
        clickRow(welfare, "mRecy", 0, "txtStatus");
        assertNull(FloatBallManager2.getInstance().getFloatView());
        assertNull(panel.getParent());
        assertTrue(activity.findViewById(id("layBall")).isShown());
    }

    @Test
    public void moreWelfareAndTheRules() throws Exception {
        View welfare = openTab("layFuli", WelfareView.class);
        idleUntil(() -> welfare.findViewById(id("txtMore")).isShown());
        click(welfare, "txtMore");
        View more = page();
        assertTrue(more instanceof MoreWelfareView);
        // The server lists exactly two further welfare items.
        assertEquals(2, ((RecyclerView) more.findViewById(id("mRecyView"))).getAdapter().getItemCount());
        shot(more, "welfare_more");
        // The download button opens a dialog whose text starts with the expected label; confirm
        // closes it.
        click(more, "txtGetApk");
        assertTrue(text(dialog().getWindow().getDecorView(), "txtContent").startsWith("下载掌上果园"));
        shotDialog("welfare_more_dialog");
        dialogClick("txtConfirm");

        // Back returns to a WelfareView, whose rule link shows once its data is in.
        click(more, "back_iv");
        View back = page();
        assertTrue(back instanceof WelfareView);
        idleUntil(() -> back.findViewById(id("txtRule")).isShown());
        click(back, "txtRule");
        assertTrue(page() instanceof RuleView);
        assertEquals("代金券规则", text(page(), "txtTitle"));
        // The rules page loads a fixed URL into its m_webview.
        assertEquals("https://api.sdk-service.example/bind/welfareDesc/welfareDesc.html", ruleUrl());
        shot(page(), "welfare_rules");
        click(page(), "back_iv");
        assertTrue(page() instanceof WelfareView);
    }

    // ---- gifts ----

    @Test
    public void claimAGiftShowsAndCopiesItsCodeThenCopyItFromTheClaimedList() throws Exception {
        // The gift list comes from the server; row 1 is level-locked and row 2 shows its remaining
        // share.
        View gift = openTab("layGift", GiftView.class);
        idleUntil(() -> shown(gift, "mRecy"));
        assertEquals("新手礼包", rowText(gift, "mRecy", 0, "txtGiftName"));
        assertEquals("未完成", rowText(gift, "mRecy", 1, "txtGet"));
        assertEquals("达到10级可领取", rowText(gift, "mRecy", 1, "txtInfo"));
        assertEquals("剩余：100%", rowText(gift, "mRecy", 2, "txtTips"));
        shot(gift, "gift_pending");
        assertButtonBeside(gift, "txtGet");

        // Claiming is a server call, so the code dialog is awaited rather than read after one
        // idle.
        clickRow(gift, "mRecy", 0, "txtGet");
        awaitDialog("txtCode");
        // The server keeps each claimed code in the user's gift:codes map; the first gift's key
        // there is g1.
        String code = ((java.util.Map<?, ?>) server.user(uid).get("gift:codes")).get("g1").toString();
        assertEquals(code, text(dialog().getWindow().getDecorView(), "txtCode"));
        shotDialog("gift_claimed_dialog");
        dialogClick("txtConfirm");
        // Confirm copies the code to the clipboard and shows a toast.
        assertEquals(code, clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The claimed gift left the pending list, so the former row 2 is now row 1.
        assertEquals("限量礼包", rowText(gift, "mRecy", 1, "txtGiftName"));

        // The getted tab shows the claimed list, with the gift just claimed at row 0.
        click(gift, "getted");
        assertEquals("礼包码：" + code, rowText(gift, "mRecy", 0, "txtCode"));
        shot(gift, "gift_claimed");
        assertButtonBeside(gift, "txtCopy");
        // Clearing the clipboard first proves the copy button below sets it again.
        activity.getSystemService(ClipboardManager.class).setText("");
        clickRow(gift, "mRecy", 0, "txtCopy");
        assertEquals(code, text(dialog().getWindow().getDecorView(), "txtGiftCode"));
        shotDialog("gift_copy_dialog");
        dialogClick("txtConfirm");
        assertEquals(code, clipboard());
    }

    @Test
    public void aRefusedClaimStaysPendingAndClaimingTheLastOneShowsNoData() throws Exception {
        // Removing the server's second gift leaves two rows: the first gift and g3 at row 1.
        server.welfare.gifts.remove(1);
        View gift = openTab("layGift", GiftView.class);
        idleUntil(() -> shown(gift, "mRecy"));
        RecyclerView list = gift.findViewById(id("mRecy"));
        // None left on the server since the list came: the claim fails, the gift stays.
        server.welfare.giftResidue.put("g3", 0);
        // The refused claim only shows a toast; the adapter keeps both rows.
        clickRow(gift, "mRecy", 1, "txtGet");
        idleUntil(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        // With stock back, the claim removes its row, leaving one.
        server.welfare.giftResidue.put("g3", 5);
        clickRow(gift, "mRecy", 1, "txtGet");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(list.isShown());
        clickRow(gift, "mRecy", 0, "txtGet");
        // After the last claim the list has no items: noData shows and the list is GONE.
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(gift.findViewById(id("noData")).isShown());
        assertEquals(View.GONE, list.getVisibility());
    }

    // ---- recommend ----

    @Test
    public void theInviteCodeWeChatShareAndTheFaceToFaceQrCode() throws Exception {
        // The recommend page shows the user's invite code and the invite tasks.
        View rec = openTab("layTuijian2", RecommendView.class);
        idleUntil(() -> shown(rec, "mRecy"));
        String code = text(rec, "yaoCode");
        // The shown code is registered on the server as the user's.
        assertEquals(uid, server.welfare.inviteCodes.get(code));
        assertEquals("已邀请好友0人", text(rec, "txtShareNum"));
        assertEquals("待完成", rowText(rec, "mRecy", 0, "txtStatus"));
        shot(rec, "recommend");

        // The share link built from the server's URL and the code; the share button and the
        // face-to-face QR code must both carry it.
        String link = server.url() + "h5/invite.html?code=" + code;
        click(rec, "wxShare");
        assertEquals(link, clipboard());
        shotDialog("recommend_share_dialog");
        dialogClick("txtConfirm");
        // Confirming tries to open WeChat, which is not installed under Robolectric, so a toast
        // shows.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        click(rec, "txtFaceShare");
        assertTrue(page() instanceof FaceToFaceView);
        // The QR image is read as ARGB pixels and decoded with ZXing's QRCodeReader over an
        // RGBLuminanceSource.
        Bitmap qr = ((BitmapDrawable) ((ImageView) page().findViewById(id("mImageCode"))).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        shot(page(), "recommend_face_to_face");
        click(page(), "back_iv");
        View back = page();
        assertTrue(back instanceof RecommendView);

        // The log link opens a rule page with its own title and URL.
        click(back, "txtLog");
        assertEquals("红包规则", text(page(), "txtTitle"));
        assertEquals("https://api.sdkhost.example/bind/activity_desc.html", ruleUrl());
        shot(page(), "recommend_rules");
    }

    @Test
    public void enterAnInviteCodeWrongThenAFriendsCode() throws Exception {
        // Registers a friend's code on the server before the page opens.
        server.welfare.inviteCodes.put("FRND23", "friend");
        View rec = openTab("layTuijian2", RecommendView.class);
        idleUntil(() -> rec.findViewById(id("txtYaoQingMa")).isShown());
        click(rec, "txtYaoQingMa");
        View input = page();
        assertTrue(input instanceof InputMaView);
        // With an empty field the toast shows with no server call, so it is checked straight after
        // the click.
        click(input, "txtConfirm");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(id("editMa"))).setText("WRONG9");
        // A wrong code goes to the server, so its toast is awaited.
        click(input, "txtConfirm");
        idleUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        shot(input, "recommend_input_code");

        ((EditText) input.findViewById(id("editMa"))).setText("FRND23");
        click(input, "txtConfirm");
        // A good bind writes invite:num for the friend and invite:by for this user.
        idleUntil(() -> server.user("friend").get("invite:num") != null);
        assertEquals("friend", server.user(uid).get("invite:by"));
        // A second bind is refused with the server's message.
        click(input, "txtConfirm");
        // The refusal's toast is awaited, since it comes from a server answer.
        idleUntil(() -> "您已绑定过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        click(input, "back_iv");
        assertTrue(page() instanceof RecommendView);
    }

    @Test
    public void aFriendsBindFinishesAShareTaskWhoseRedPackIsClaimed() throws Exception {
        View rec = openTab("layTuijian2", RecommendView.class);
        idleUntil(() -> shown(rec, "mRecy"));
        // A friend binds on the server after the list has loaded; reopening the tab refetches it.
        server.welfare.bindInvite("friend", text(rec, "yaoCode"));
        View again = openTabAgain("layTuijian2");
        // The first task turns claimable once the refetched list shows one invited friend.
        idleUntil(() -> shown(again, "mRecy") && "领取".equals(rowText(again, "mRecy", 0, "txtStatus")));
        assertEquals("已邀请好友1人", text(again, "txtShareNum"));

        clickRow(again, "mRecy", 0, "txtStatus");
        // The red-pack dialog is recognised by its no_remind_again_ll view.
        awaitDialog("no_remind_again_ll");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", rowText(again, "mRecy", 0, "txtStatus"));
        // The amount is read only after one more second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(dialog().getWindow().getDecorView(), "txtMoney"));
        shotDialog("recommend_red_pack_dialog");
        dialogClick("txtConfirm");
        // Claiming removed the user's task:9001 record on the server.
        assertNull(server.user(uid).get("task:9001"));

        // Two more friends finish the second task; its red pack, paid out elsewhere meanwhile, is
        // refused with the server's message.
        server.welfare.bindInvite("friend2", text(again, "yaoCode"));
        server.welfare.bindInvite("friend3", text(again, "yaoCode"));
        View third = openTabAgain("layTuijian2");
        idleUntil(() -> shown(third, "mRecy") && "领取".equals(rowText(third, "mRecy", 1, "txtStatus")));
        // Removing task:9002 on the server before the click makes the claim fail with the server's
        // message.
        server.user(uid).remove("task:9002");
        clickRow(third, "mRecy", 1, "txtStatus");
        idleUntil(() -> "任务未完成或已领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        View rec = openTab("layTuijian2", RecommendView.class);
        idleUntil(() -> shown(rec, "mRecy"));
        // The page's SwipeRefreshLayout, found by its id name.
        android.support.v4.widget.SwipeRefreshLayout swipe = rec.findViewById(id("mSwipRef"));
        // With the server down, the refresh's request fails; tearDown stops it again.
        server.stop();
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // The pull's spinner animation ends in the refresh listener; Robolectric runs no such
        // animation, so the listener is called as its end would.
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The failed request must end the refresh, or this wait times out after 30 s.
        idleUntil(() -> !swipe.isRefreshing());
    }

    /** A player's pull-down on the list. */
    private static void pull(View view) {
        // Down at y 20, moves through 20, 60, 200, 400 and 600, and up at 600, all at x 50: a 580
        // px drag downward.
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {20, 60, 200, 400, 600};
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int y : ys) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, ys[4], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- flash sale ----

    @Test
    public void buyTheCouponOfferPayUnpaidThenPaidShowsTheBoughtState() throws Exception {
        // With the currency sale's end at 0, the coupon offer is the one in play.
        server.welfare.currencySaleEnd = 0;
        openPanel();
        View sale = page();
        assertEquals("新手礼包", text(sale, "txtAllTitle"));
        assertEquals("￥10", rowText(sale, "mNewHandRecy", 1, "txtMoney"));
        assertEquals("0元秒杀", text(sale, "btnZeroBuy"));
        // Two seconds of looper time let the countdown tick; its text must be 11, a digit, a colon
        // and digits, such as 119:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(sale, "txtTimeDis"), text(sale, "txtTimeDis").matches("11\\d:\\d+"));
        shot(sale, "flash_sale");

        click(sale, "btnZeroBuy");
        awaitDialog("txtConfirm");
        // The zero-price offer's dialog shows the amount 0.00.
        assertEquals("￥0.00", text(dialog().getWindow().getDecorView(), "txtMoney"));
        shotDialog("flash_sale_buy_dialog");
        dialogClick("txtConfirm");
        assertTrue(page() instanceof PayWebView);
        // The WeChat pay body names the coupon flash sale with id 71.
        assertTrue(payBody("https://api.paycenter.example/p/flashSaleWxp.html").contains("\"couponFlashSaleId\":\"71\""));

        // The page sends the player to WeChat, which isn't here; back in the game the offer is
        // still for sale, since nothing was paid.
        WebView web = page().findViewById(id("pay_wv"));
        // Feeds the page's WebViewClient a WeChat pay link, then the return_game string, which
        // leaves the pay page and reloads the sale.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        String back = AppUtils.getString(AppUtils.getResourceId("return_game", "string"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        View unpaid = page();
        idleUntil(() -> shown(unpaid, "mNewHandRecy"));
        // The offer is still unpaid, so its buy block shows.
        assertTrue(unpaid.findViewById(id("layMiaoSha")).isShown());

        // Paid by the test's own call: the tab restores the offer as bought, and its button
        // shows the notice instead of failing.
        click(unpaid, "btnZeroBuy");
        awaitDialog("txtConfirm");
        dialogClick("txtConfirm");
        web = page().findViewById(id("pay_wv"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=2");
        // The server marks the offer paid between the two URLs, so the reload on return sees it
        // bought.
        server.welfare.payFlashSale(uid, "coupon");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        View paid = page();
        idleUntil(() -> paid.findViewById(id("layPaySucc")).isShown());
        shot(paid, "flash_sale_bought");
        click(paid, "btnZeroBuy");
        // The bought offer's button opens a notice dialog with txt1 instead of a pay dialog.
        assertNotNull(dialog().findViewById(id("txt1")));
    }

    @Test
    public void theCurrencyOfferPickATierPayByAlipayAndItsRules() throws Exception {
        // With the coupon sale's end at 0, the currency offer's block shows.
        server.welfare.couponSaleEnd = 0;
        openPanel();
        View sale = page();
        assertTrue(sale.findViewById(id("layReachage")).isShown());
        // Picking row 1 selects the 30 tier, which the Alipay body carries as currencyId "2" with
        // flash sale 72.
        clickRow(sale, "mTimeRecy", 1, "layItem");
        shot(sale, "flash_sale_currency");
        click(sale, "txtRecharge");
        awaitDialog("txtConfirm");
        assertEquals("￥30", text(dialog().getWindow().getDecorView(), "txtMoney"));
        dialog().findViewById(id("mAliPay")).performClick();
        dialogClick("txtConfirm");
        String body = payBody("https://api.paycenter.example/api/flashSale/v1/aliPay");
        assertTrue(body, body.contains("\"currencyId\":\"2\"") && body.contains("\"currencyFlashSaleId\":\"72\""));
        // Back from the pay page shows the sale again, whose tier list reloads.
        click(page(), "back_iv");
        View back = page();
        idleUntil(() -> shown(back, "mTimeRecy"));

        // The rules link opens a rule page with the currency rules URL.
        click(back, "txtUseHtml");
        assertEquals("代金券规则", text(page(), "txtTitle"));
        assertEquals("https://api.paycenter.example/flashSale/currencyDesc.html", ruleUrl());
        shot(page(), "flash_sale_rules");
    }

    @Test
    public void aRemovedFlashSaleStopsItsCountdown() throws Exception {
        // Both offers use the server's default end times, so both countdowns run.
        openPanel();
        TimeDiscountView sale = (TimeDiscountView) page();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String coupon = text(sale, "txtTimeDis");
        String currency = text(sale, "txtDiscountTime");
        // After remove(), three more seconds of looper time leave both countdown texts as they
        // were.
        sale.remove();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(coupon, text(sale, "txtTimeDis"));
        assertEquals(currency, text(sale, "txtDiscountTime"));
    }

    @Test
    public void anOfferWhoseCountdownEndedShowsTheNotice() throws Exception {
        server.welfare.currencySaleEnd = 0;
        // The coupon offer ends 60 s after now; 61 s of looper time runs its countdown down to
        // 0:0.
        server.welfare.couponSaleEnd = System.currentTimeMillis() + 60000;
        openPanel();
        View sale = page();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("0:0", text(sale, "txtTimeDis"));
        // Once ended, the button shows the ended notice in txt1.
        click(sale, "btnZeroBuy");
        assertEquals("活动已结束", text(dialog().getWindow().getDecorView(), "txt1"));
        shotDialog("flash_sale_over_dialog");
    }
}
