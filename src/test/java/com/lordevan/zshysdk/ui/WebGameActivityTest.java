package com.lordevan.zshysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.base.ActivityStack;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.List;

/**
 * The H5 game shell: ZSHYSdk.init with the stand-in's h5GameUrl starts it, and the page's
 * zshyapp:// links (handed to its WebViewClient, as Robolectric's WebView loads no page) reach
 * their SDK calls and answer the page through javascript: URLs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebGameActivityTest {
    /**
     * The URL init hands the shell; tests compare lastLoaded() with it to tell that the game page
     * was loaded or loaded again.
     */
    private static final String GAME_URL = "http://127.0.0.1/h5/index.html";
    private StubServer server;
    private WebGameActivity shell;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        server.game.h5GameUrl = GAME_URL;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambda may only capture effectively final locals but
        // must record the code the init callback receives.
        final String[] code = new String[1];
        ZSHYSdk.getInstance().init(game, (c, d) -> code[0] = c);
        // Init answers only after the server replies, so this polls until the callback has fired
        // before looking for the started activity.
        SdkTestSupport.idleUntil(() -> code[0] != null);
        // The intent init started from the game activity; the shell is built from this same intent
        // so it sees what init put in it.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), started.getComponent().getClassName());
        shell = Robolectric.buildActivity(WebGameActivity.class, started).setup().get();
        // Views are found by resource name through AppUtils, here and in every helper below.
        page = shell.findViewById(AppUtils.getResourceId("web_game_view", "id"));
        // Overlays an earlier test left behind in the SDK's singletons.
        FloatBallManager.getInstance().removeAll();
        // Flushes tasks posted to the main looper so the shell's startup work and the overlay
        // removal are done before the test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Frees the server so the next setUp can start a new one.
        server.stop();
        // SdkConfig.h5GameUrl is static and outlives the test, so it is set back here.
        SdkConfig.h5GameUrl = "";
    }

    /**
     * The page's login link, then the player's part on the login screens (account login with a
     * fresh stand-in account); returns the uid once the page got its loginResult.
     */
    private String loginFromThePage() throws Exception {
        // True means the shell's client took the link itself, so the WebView does not navigate.
        assertTrue(open("zshyapp://login"));
        shadowOf(Looper.getMainLooper()).idle();
        SdkTestSupport.screenshot(shell.getWindow().getDecorView(), "h5-login");
        // newGuest gives {uid, userName, password}: index 1 goes to the account field, index 2 to
        // the password field.
        String[] guest = server.login.newGuest();
        SdkTestSupport.click(shell, "txtAccount");
        SdkTestSupport.type(shell, "txtAccount", guest[1]);
        SdkTestSupport.type(shell, "txtPwd", guest[2]);
        SdkTestSupport.click(shell, "txtLogin");
        SdkTestSupport.waitLoggingIn();
        // The page's answer is a javascript: URL, so waiting on the last loaded URL shows that the
        // login result reached the page.
        SdkTestSupport.idleUntil(() -> lastLoaded().startsWith("javascript:loginResult"));
        // The token is read from the server after the login, because the server issues a new token
        // on each login; an older token would not match.
        assertEquals("javascript:loginResult(\"" + guest[0] + "\",\"" + server.login.accounts.get(guest[0]).token + "\")",
                lastLoaded());
        // The float ball appears only after the login finishes; the exit test relies on it being
        // present.
        SdkTestSupport.idleUntil(() -> ball() != null);
        return guest[0];
    }

    private View ball() {
        // Null when no view with the layBall id is in the shell's window, which is how the tests
        // tell that the ball is gone.
        return shell.findViewById(AppUtils.getResourceId("layBall", "id"));
    }

    /** The page opens a link, as its script would. */
    private boolean open(String url) {
        // Calls the client the shell set on its WebView, exactly as a navigation from the page's
        // script would, since the page itself runs no script here.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private String lastLoaded() {
        // Includes javascript: answers, so this one value shows either the last page loaded or the
        // last call made into the page.
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void initStartsTheGamePage() throws Exception {
        assertEquals(GAME_URL, lastLoaded());
        // An https page runs no script that came over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
        SdkTestSupport.screenshot(shell.getWindow().getDecorView(), "h5-game");
        // A destroyed shell is no longer kept for finishAll.
        ActivityController<WebGameActivity> second = Robolectric.buildActivity(WebGameActivity.class, shell.getIntent()).setup();
        List<?> kept = ReflectionHelpers.getStaticField(ActivityStack.class, "activities");
        // The list is read only once, so the check after destroy holds only if ActivityStack
        // removes the shell from this same list object.
        assertTrue(kept.contains(second.get()));
        second.destroy();
        assertFalse(kept.contains(second.get()));
    }

    @Test
    public void loginLinkAnswersThePageAndExitLinkClosesTheOverlays() throws Exception {
        loginFromThePage();
        assertTrue(open("zshyapp://exit"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the exit link and an idle pass, the float ball view is no longer in the shell.
        assertNull(ball());
    }

    @Test
    public void setExtDataLinkReportsTheRole() throws Exception {
        String uid = loginFromThePage();
        // The values arrive percent-encoded, and roleName must reach the server decoded. The
        // link's names map to the server's fields: serverId becomes gameServerId and roleLevel
        // becomes roleLev, as the asserts below show.
        assertTrue(open("zshyapp://setExtData?serverId=s3&roleLevel=12&roleName=%E5%8B%87%E8%80%85&roleId=r7"));
        SdkTestSupport.idleUntil(() -> server.game.role(uid) != null);
        assertEquals("s3", server.game.role(uid).get("gameServerId"));
        assertEquals("12", server.game.role(uid).get("roleLev"));
        assertEquals("勇者", server.game.role(uid).get("roleName"));
        assertEquals("r7", server.game.role(uid).get("roleId"));
    }

    @Test
    public void aTokenTheServerRefusesReloadsTheGamePage() throws Exception {
        String uid = loginFromThePage();
        // Replaces the token the server holds, so the header token the shell sends no longer
        // matches and sendServer refuses the report with 30011.
        server.login.accounts.get(uid).token = "signed-in-elsewhere";
        assertTrue(open("zshyapp://setExtData?serverId=s3&roleLevel=12&roleName=Hero&roleId=r7"));
        // On that refusal the shell reloads the game page and shows its toast, and no role is
        // stored for the uid.
        SdkTestSupport.idleUntil(() -> GAME_URL.equals(lastLoaded()));
        assertEquals("Token失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(server.game.role(uid));
    }

    @Test
    public void switchAccountLoadsTheGamePageAgain() {
        // Loads something else first, so that the assertion can only pass if switchAccount loaded
        // GAME_URL again; there is no idle between the two, so the reload happens inside the link
        // call.
        page.loadUrl("javascript:somethingElse()");
        assertTrue(open("zshyapp://switchAccount"));
        assertEquals(GAME_URL, lastLoaded());
    }

    private String text(String id) {
        // Fails with a NullPointerException when the id is not in the shell's views.
        return ((TextView) shell.findViewById(AppUtils.getResourceId(id, "id"))).getText().toString();
    }

    @Test
    public void payLinkOpensThePanelWithItsOrderAndAnswersThePage() throws Exception {
        String uid = loginFromThePage();
        // Gives the player the platform coins that the second, coin-paid order at the end depends
        // on.
        server.pay.setCoins(uid, "100", "0");
        // The link ends at billno= so that each order appends its own bill number (H1, then H2).
        // %2B must decode to '+' rather than a space, giving "60元宝+1"; hero%2301 must give
        // "hero#01"; extraInfo must give {"a":1}.
        String link = "zshyapp://pay?amount=6&productName=60%E5%85%83%E5%AE%9D%2B1&roleName=%E5%8B%87%E8%80%85"
                + "&roleId=hero%2301&roleLevel=12&serverId=s3&extraInfo=%7B%22a%22%3A1%7D&billno=";
        assertTrue(open(link + "H1"));
        // The pay panel is built asynchronously, so the test waits until its pay button exists.
        SdkTestSupport.idleUntil(() -> shell.findViewById(AppUtils.getResourceId("txtPay", "id")) != null);
        assertEquals("60元宝+1", text("txtGoods"));
        assertEquals("￥6", text("txtAmount"));
        SdkTestSupport.screenshot(shell.getWindow().getDecorView(), "h5-pay");
        // WeChat web pay: the order its page gets, then back closes the payment.
        SdkTestSupport.click(shell, "txtPay");
        WebView payPage = shell.findViewById(AppUtils.getResourceId("pay_wv", "id"));
        // openPage takes the URL the WeChat pay WebView loaded and gives back the order fields as
        // JSON; each assert checks that a link parameter arrived decoded.
        JsonObject order = server.pay.openPage(shadowOf(payPage).getLastLoadedUrl());
        assertEquals("H1", order.get("cpBillNo").getAsString());
        assertEquals(uid, order.get("uid").getAsString());
        assertEquals("6", order.get("orderAmount").getAsString());
        assertEquals("勇者", order.get("roleName").getAsString());
        assertEquals("hero#01", order.get("roleId").getAsString());
        assertEquals("12", order.get("roleLevel").getAsString());
        assertEquals("s3", order.get("serverId").getAsString());
        assertEquals(1, JsonParser.parseString(order.get("extraInfo").getAsString()).getAsJsonObject().get("a").getAsInt());
        SdkTestSupport.click(shell, "back_iv");
        // Closing the payment with back answers the page at once, with no idle needed.
        assertEquals("javascript:payResult()", lastLoaded());
        // Platform coins pay the next order.
        page.loadUrl(GAME_URL);
        assertTrue(open(link + "H2"));
        SdkTestSupport.idleUntil(() -> shell.findViewById(AppUtils.getResourceId("txtPay", "id")) != null);
        // Chooses payment with platform coins before confirming.
        SdkTestSupport.click(shell, "layPayBi");
        SdkTestSupport.click(shell, "txtPay");
        SdkTestSupport.idleUntil(() -> "javascript:payResult()".equals(lastLoaded()));
        assertEquals("paid", server.pay.orders.get("H2"));
    }

    @Test
    public void payLinkWithABarePercentSignStillAsksForThePayment() {
        // The call count before the link, so the wait ends only once the link has caused a new
        // request.
        int calls = server.calls.size();
        // roleId=r% has a bare percent sign that cannot be decoded, yet the link must still
        // produce a payment request.
        assertTrue(open("zshyapp://pay?amount=6&productName=x&roleName=Hero&roleId=r%&roleLevel=1&serverId=s3&billno=b2"));
        SdkTestSupport.idleUntil(() -> server.calls.size() > calls);
    }

    @Test
    public void payLinkLackingAParameterShowsTheShellsMessage() {
        int calls = server.calls.size();
        // roleLevel is missing: the shell shows its message and sends nothing, so the call count
        // stays the same.
        assertTrue(open("zshyapp://pay?amount=6&productName=%E9%92%BB%E7%9F%B3&roleName=Hero&roleId=r7&serverId=s3&billno=b1"));
        assertEquals("支付拉起异常，请稍后重试或联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void backKeyExitsThroughOnExit() {
        // Kept so that the finally block can put the JVM's original manager back.
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {-1};
        // Allows every permission (so the manager can be swapped back later) but turns System.exit
        // into a recorded status and a SecurityException, which keeps the test JVM alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // the shell ends the process after finishing
        } finally {
            System.setSecurityManager(before);
        }
        // The page gets exitResult before the shell finishes and ends the process with status 0.
        assertEquals("javascript:exitResult()", lastLoaded());
        assertTrue(shell.isFinishing());
        assertEquals(0, exitStatus[0]);
    }
}
