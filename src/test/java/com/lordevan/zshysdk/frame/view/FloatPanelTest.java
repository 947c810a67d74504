/*
 * Tests the SDK's float ball, its panel and the account tab's pages under Robolectric with native
 * graphics. Each test logs in through SdkTestSupport against a StubServer and lays out the
 * activity's decor view. It then taps the ball and the panel's views by resource name, idling the
 * main looper until server answers, toasts or dialogs appear. The switches set in setUp keep the
 * panel on the account tab unless a test turns them back on before login. The helpers find the
 * current page through FloatBallManager2 and screen(), so on(), click() and type() act on whatever
 * page is showing. tearDown removes the ball and panel, resets RxJava's error hook and clears the
 * static H5 URL.
 */
package com.lordevan.zshysdk.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.stub.LoginEndpoints;
import com.lordevan.zshysdk.stub.OaidProvider;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.ui.WebGameActivity;
import com.lordevan.zshysdk.config.SdkConfig;

import io.reactivex.plugins.RxJavaPlugins;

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

import java.net.URLDecoder;
import java.time.Duration;

/**
 * The float ball, its panel and the account tab, each job run from the ball after a login through
 * the real screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatPanelTest {
    /**
     * The stub server keys the verification codes it issues by this phone.
     */
    private static final String PHONE = "13912345678";
    private StubServer server;
    private Activity activity;
    /**
     * Set by login(); its uid keys the server's account record and the local stores.
     */
    private LoginInfo info;
    /**
     * Set only by the switch-account listener, which lets a test tell a real logout from an H5
     * page reload.
     */
    private boolean loggedOut;
    /** What failed in a server's answer on the main thread (on a device, the app's crash). */
    private Throwable crash;

    @Before
    public void setUp() throws Exception {
        // RxJava's undeliverable errors go into crash instead of the default handler, so a test
        // can assert that none occurred.
        RxJavaPlugins.setErrorHandler(e -> crash = e);
        server = SdkTestSupport.startServer();
        // The other tabs' screens and the flash-sale query belong to their own areas: the panel
        // opens on the account tab.
        server.game.switches.put("isOpenRedPack", 0);
        server.game.switches.put("isOpenFlashSale", 0);
        server.game.switches.put("isOpenWelfare", 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // The managers are singletons, so without this the ball and panel would stay for the next
        // test; the idle runs the removal's posted work before the server stops.
        FloatBallManager.getInstance().removeAll();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // h5Login makes the game an H5 one through this static field; clearing it lets later tests
        // start as non-H5.
        SdkConfig.h5GameUrl = "";
    }

    private void login() {
        info = SdkTestSupport.login(server, activity);
        // Registered after login, so it records only logouts that the panel causes.
        ZSHYSdk.getInstance().setSwitchAccountListener(() -> loggedOut = true);
        layout();
    }

    /**
     * Measures and lays out the decor view at the full display size, so the ball and panel have
     * real sizes and positions before touches and position checks.
     */
    private void layout() {
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    private static int id(String name) {
        // Ids are looked up by name at run time through AppUtils.
        return AppUtils.getResourceId(name, "id");
    }

    private View ball() {
        // Null once the ball has left this activity.
        return activity.findViewById(id("layBall"));
    }

    private void touch(View v, int action, float x, float y) {
        // Down time and event time are 0; the coordinates are in the receiving view's own space.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the ball, then the panel's tab (or none). */
    private FloatContainerView openPanel() {
        // A down and an up at the same point with no move between them acts as a tap, not a drag.
        touch(ball(), MotionEvent.ACTION_DOWN, 20, 300);
        touch(ball(), MotionEvent.ACTION_UP, 20, 300);
        // The panel's first page is added asynchronously; wait until the fragment host has a
        // child.
        SdkTestSupport.idleUntil(() -> screen() != null);
        layout();
        return FloatBallManager2.getInstance().getFloatView();
    }

    /** The screen the panel shows now. */
    private View screen() {
        FloatContainerView panel = FloatBallManager2.getInstance().getFloatView();
        // The page is the first child of the float_fragment host; null while no panel or no page
        // is shown.
        FrameLayout host = panel == null ? null : panel.findViewById(id("float_fragment"));
        return host == null || host.getChildCount() == 0 ? null : host.getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T on(String name) {
        // The caller picks the view type, so a wrong type fails at the caller's cast; this throws
        // if no page is shown.
        return (T) screen().findViewById(id(name));
    }

    /** Clicks a view of the current screen and runs what is due on the main thread. */
    private void click(String name) {
        on(name).performClick();
        // Runs the work the click posted, then lays out again so the next lookup sees the new
        // page.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        layout();
    }

    /** Waits until the latest toast says expected (a server's answer comes on the main thread). */
    private void toastSays(String expected) {
        // Checks only the latest toast, so it passes at once if that toast already has this text.
        SdkTestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void type(String name, String text) {
        ((EditText) on(name)).setText(text);
    }

    private static String text(String name) {
        // Expected texts come from the SDK's string resources by name.
        return AppUtils.getString(AppUtils.getResourceId(name, "string"));
    }

    /** Waits for a dialog with txtContent saying content and taps its confirm button. */
    private void confirmDialog(String content) {
        // Only the latest dialog counts, matched by its txtContent text.
        SdkTestSupport.idleUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView text = latest == null ? null : latest.findViewById(id("txtContent"));
            return text != null && content.equals(text.getText().toString());
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms on the dialog the wait found; idle() then runs what the confirm posted.
        dialog.findViewById(id("txtConfirm")).performClick();
        idle();
    }

    private void shot(String name) throws Exception {
        layout();
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), name);
    }

    private LoginEndpoints.Account account() {
        // The server-side record for the logged-in uid; tests set its password digest and phone
        // directly.
        return server.login.accounts.get(info.getUid());
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so it assumes something was copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static int visibility(View root, String name) {
        // Throws if root has no view with this name.
        return root.findViewById(id(name)).getVisibility();
    }

    @Test
    public void ballOpensThePanelOnItsTabsAndATapOutsideClosesIt() throws Exception {
        // With gift turned off as well, the account tab is the only tab left.
        server.game.switches.put("isOpenGift", 0);
        login();
        assertTrue(ball().isShown());
        FloatContainerView panel = openPanel();
        // While the panel is open the ball is not shown.
        assertFalse(ball().isShown());
        assertTrue(screen() instanceof com.lordevan.zshysdk.frame.view.account.AccountView);
        assertEquals(View.GONE, visibility(panel, "layRedPack"));
        assertEquals(View.GONE, visibility(panel, "layFuli"));
        assertEquals(View.GONE, visibility(panel, "layGift"));
        assertEquals(View.VISIBLE, visibility(panel, "layAccount"));
        // Portrait: the recommend entry sits in the bottom bar, the right column is gone.
        assertEquals(View.VISIBLE, visibility(panel, "layBottomInSide"));
        assertEquals(View.VISIBLE, visibility(panel, "layTJ2"));
        assertEquals(View.GONE, visibility(panel, "layXS2"));
        assertEquals(View.GONE, visibility(panel, "layAllRight"));
        shot("panel-portrait");

        // layAll is the panel's outer area; clicking it stands for the tap outside that closes the
        // panel.
        panel.findViewById(id("layAll")).performClick();
        idle();
        assertNull(FloatBallManager2.getInstance().getFloatView());
        assertTrue(ball().isShown());
        // The ball takes a new tap after click_again_delay_duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the delay, a second tap opens the panel again.
        assertNotNull(openPanel());
    }

    @Test
    @Config(qualifiers = "land")
    public void panelInLandscapeHasItsRightColumn() throws Exception {
        server.game.switches.put("isOpenWelfare", 1);
        server.game.switches.put("isOpenFlashSale", 1);
        login();
        FloatContainerView panel = openPanel();
        // The welfare tab shows up asynchronously, so wait for it before checking the rest.
        SdkTestSupport.idleUntil(() -> visibility(panel, "layFuli") == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(panel, "layGift"));
        assertEquals(View.VISIBLE, visibility(panel, "layAllRight"));
        assertEquals(View.VISIBLE, visibility(panel, "layTuijian"));
        assertEquals(View.VISIBLE, visibility(panel, "layXS"));
        assertEquals(View.GONE, visibility(panel, "layBottomInSide"));
        // In landscape the inner panel takes the full screen height.
        assertEquals(AppUtils.getScreenHeight(activity), panel.findViewById(id("layInSide")).getLayoutParams().height);
        shot("panel-landscape");
    }

    @Test
    public void ballSnapsToTheNearestEdgeThenHidesHalf() {
        login();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ImageView icon = activity.findViewById(id("floating_icon_iv"));
        int iconWidth = icon.getWidth();
        touch(ball(), MotionEvent.ACTION_DOWN, 20, 300);
        // The drag ends near the right edge, so the ball should snap there on release.
        touch(ball(), MotionEvent.ACTION_MOVE, width - 40, 400);
        touch(ball(), MotionEvent.ACTION_UP, width - 40, 400);
        idle();
        assertNull(FloatBallManager2.getInstance().getFloatView());
        // Snapped flush to the right: for example, with a 320-pixel width and a 50-pixel icon, x
        // is 270.
        assertEquals(width - iconWidth, ball().getX(), 0.5);
        // After hide_float_ball_delay it sits half-hidden at the right edge.
        SdkTestSupport.idleUntil(() -> icon.getImageAlpha() == 125);
        // The half-hidden icon narrows to float_ball_hide_width, and the ball moves so that width
        // stays on screen.
        int hideWidth = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_width", "dimen"));
        assertEquals(hideWidth, icon.getLayoutParams().width);
        assertEquals(width - hideWidth, ball().getX(), 0.5);

        touch(ball(), MotionEvent.ACTION_DOWN, width - 10, 400);
        // A touch on the hidden ball restores full opacity at once.
        assertEquals(255, icon.getImageAlpha());
        touch(ball(), MotionEvent.ACTION_MOVE, 60, 500);
        touch(ball(), MotionEvent.ACTION_UP, 60, 500);
        // Released on the left half, the ball snaps to x 0.
        assertEquals(0, ball().getX(), 0.5);
    }

    @Test
    public void panelAndBallShownRightAfterTheirRemovalStayAndMoveOnAfterANullActivity() {
        login();
        FloatContainerView old = openPanel();
        // Removed and shown again at once: the new panel must stay while the old one is taken off.
        FloatBallManager2.getInstance().remove().show();
        FloatingBallManager.getInstance().removeBall().attach().setVisible(true);
        idle();
        // The old panel view is detached; the one shown is another instance.
        assertNull(old.getParent());
        FloatContainerView panel = FloatBallManager2.getInstance().getFloatView();
        assertTrue(panel.isShown());
        assertTrue(ball().isShown());

        // Attached to no activity, then to another one: both move there.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching to null keeps the views, and the next attach moves them into other.
        FloatBallManager2.getInstance().attach(null).attach(other);
        FloatingBallManager.getInstance().attachToActivity(null).attachToActivity(other);
        assertEquals(other.findViewById(android.R.id.content), panel.getParent());
        assertNotNull(other.findViewById(id("layBall")));
        // The first activity no longer holds the ball.
        assertNull(ball());
    }

    @Test
    public void flashSaleCountdownShowsOnTheBallUntilTheSaleIsOver() throws Exception {
        server.game.switches.put("isOpenFlashSale", 1);
        // The coupon sale ends 10 × 60 × 1000 = 600000 ms from now, and the currency sale is
        // already over.
        server.welfare.couponSaleEnd = System.currentTimeMillis() + 10 * 60 * 1000;
        server.welfare.currencySaleEnd = 0;
        login();
        TextView timer = activity.findViewById(id("txtTimer"));
        // No timer shows before the panel has fetched the sale.
        assertEquals(View.GONE, timer.getVisibility());
        FloatContainerView panel = openPanel();
        // With flash sale on, the panel opens on the flash-sale page instead of the account tab.
        assertTrue(screen() instanceof com.lordevan.zshysdk.frame.view.discount.TimeDiscountView);
        assertEquals(View.VISIBLE, visibility(panel, "layXS2"));
        panel.findViewById(id("layAll")).performClick();
        idle();
        // Closing the panel leaves the countdown running on the ball.
        assertEquals(View.VISIBLE, timer.getVisibility());
        // At a whole minute the countdown still runs, and a touch keeps it on the ball.
        for (int i = 0; i < 180 && !timer.getText().toString().matches("(?s)\\d+\\D+0"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        touch(ball(), MotionEvent.ACTION_DOWN, 20, 300);
        // The touch must not stop the countdown: the text still shows at least one whole minute
        // with 0 after it.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("[1-9]\\d*:0"));
        assertEquals(View.VISIBLE, timer.getVisibility());
        touch(ball(), MotionEvent.ACTION_MOVE, 60, 500);
        touch(ball(), MotionEvent.ACTION_UP, 60, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The sale ends early: the flash-sale tab finds no offer (FLASH_SALE_OVER), the ball's
        // timer goes. The reopened panel's own flash-sale answer comes first: arriving after the
        // tab's, it would start the timer again.
        FloatContainerView reopened = openPanel();
        SdkTestSupport.idleUntil(() -> visibility(reopened, "layHandGift") == View.VISIBLE);
        // Ending the sale on the server makes the tab's next query find no offer.
        server.welfare.couponSaleEnd = 0;
        FloatBallManager2.getInstance().getFloatView().findViewById(id("layXianshi2")).performClick();
        SdkTestSupport.idleUntil(() -> timer.getVisibility() == View.GONE);
        // It went with the sale still counting down, not at the countdown's own end ("0:0").
        assertTrue(timer.getText().toString().matches("(?s)[1-9]\\d*\\D+\\d+"));
    }

    /** Logs in for an H5 game; returns its page, which init opened in the H5 shell. */
    private WebView h5Login() {
        // A non-empty H5 URL makes init start the H5 shell activity.
        server.game.h5GameUrl = "http://127.0.0.1/h5/index.html";
        login();
        // Robolectric records started intents rather than launching them, so the shell is built
        // from the intent init started.
        WebGameActivity shell = Robolectric.buildActivity(WebGameActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = shell.findViewById(id("web_game_view"));
        page.loadUrl("javascript:playing()");
        return page;
    }

    @Test
    public void switchAccountInAnH5GameReloadsTheGamePage() {
        WebView page = h5Login();
        openPanel();
        click("txtSwitchAccount");
        // In an H5 game, switching account reloads the game URL in the page and does not call the
        // switch listener.
        assertEquals(server.game.h5GameUrl, shadowOf(page).getLastLoadedUrl());
        assertNull(FloatBallManager2.getInstance().getFloatView());
        // Both the ball and the panel are removed.
        assertNull(ball());
        assertFalse(loggedOut);
    }

    @Test
    public void passwordChangedInAnH5GameReloadsTheGamePage() {
        WebView page = h5Login();
        // The server's stored digest makes oldpass1 the current password.
        account().pwdDigest = PasswordEncryptor.digestString("oldpass1");
        openPanel();
        click("layModifyPwd");
        type("editOld", "oldpass1");
        type("editNew", "newpass1");
        type("editNewAgain", "newpass1");
        click("txtModify");
        // The reload follows the server's answer, so wait for the page URL.
        SdkTestSupport.idleUntil(() -> server.game.h5GameUrl.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(PasswordEncryptor.digestString("newpass1"), account().pwdDigest);
        assertNull(FloatBallManager2.getInstance().getFloatView());
        // The ball stays attached but hidden here, while switching account removes it.
        assertFalse(ball().isShown());
        assertFalse(loggedOut);
    }

    @Test
    public void accountTabShowsTheAccountAndSwitchesAccount() throws Exception {
        login();
        openPanel();
        // The account line is a fixed prefix followed by the server's user name.
        assertEquals("账号：" + account().userName, ((TextView) on("txtAccount")).getText().toString());
        shot("account");
        click("txtSwitchAccount");
        assertNull(FloatBallManager2.getInstance().getFloatView());
        assertNull(ball());
        assertTrue(loggedOut);
        // After switching, the login screen is back on the activity.
        assertTrue(activity.findViewById(id("login_btn")).isShown());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        login();
        account().pwdDigest = PasswordEncryptor.digestString("oldpass1");
        openPanel();
        click("layModifyPwd");
        shot("modify-pwd");
        // Checks come in this order: empty old password, two new passwords that differ, then the
        // server refusing the old one.
        click("txtModify");
        toastSays("原密码不能为空");
        type("editOld", "oldpass1");
        type("editNew", "newpass1");
        type("editNewAgain", "newpass2");
        click("txtModify");
        toastSays("两次输入的密码不相同");
        // editNew still holds newpass1, so only the other two fields change.
        type("editOld", "wrongpw1");
        type("editNewAgain", "newpass1");
        click("txtModify");
        toastSays("原密码错误");
        type("editOld", "oldpass1");
        click("txtModify");
        toastSays(text("str_update_pwd_succ"));
        idle();
        assertEquals(PasswordEncryptor.digestString("newpass1"), account().pwdDigest);
        // The locally saved account carries the new digest as well.
        assertEquals(PasswordEncryptor.digestString("newpass1"), AccountDao.getFirstAccount().getPwd());
        // A password change logs the player out.
        assertTrue(loggedOut);

        // The login screens are back: log in with the account and the new password.
        LoginInfo[] again = new LoginInfo[1];
        // Setting the field directly captures the result of the next login.
        ZSHYSdk.getInstance().loginListener = new com.lordevan.zshysdk.listener.LoginListener() {
            public void onSuccess(LoginInfo loginInfo) {
                again[0] = loginInfo;
            }

            public void onFailed(String code, String message) {
            }
        };
        // Taps other_login_way_iv, then fills in the account and the new password.
        activity.findViewById(id("other_login_way_iv")).performClick();
        activity.findViewById(id("txtAccount")).performClick();
        ((EditText) activity.findViewById(id("txtAccount"))).setText(account().userName);
        ((EditText) activity.findViewById(id("txtPwd"))).setText("newpass1");
        activity.findViewById(id("txtLogin")).performClick();
        // Three seconds of looper time let the login's delayed steps run before waiting for the
        // listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SdkTestSupport.idleUntil(() -> again[0] != null);
        assertEquals(info.getUid(), again[0].getUid());
    }

    @Test
    public void recoverPasswordFromThePanel() throws Exception {
        login();
        account().phone = PHONE;
        openPanel();
        click("layModifyPwd");
        click("findPwd");
        // Back before the code's answer comes: the answer finds the page gone.
        type("editPhone", PHONE);
        on("txtGetCode").performClick();
        // Back right after asking for the code, so the answer arrives with no page shown; crash
        // must stay null.
        click("back_iv");
        toastSays(text("verification_code_sent"));
        assertNull(crash);
        click("layModifyPwd");
        click("findPwd");
        shot("findpwd-one");
        click("txtNext");
        toastSays(text("phone_number_can_not_be_empty"));
        type("editPhone", PHONE);
        click("txtGetCode");
        toastSays(text("verification_code_sent"));
        // The code the server issued for this phone and purpose.
        String code = server.login.code(PHONE, text("verification_code_forget_pwd"));
        click("txtNext");
        toastSays(text("str_verycode_noempty"));
        // A code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type("editCode", code.equals("000000") ? "111111" : "000000");
        // The first step accepts the wrong code; the refusal comes only at finish, as
        // verification_code_error.
        click("txtNext");
        shot("findpwd-two");
        click("txtfinish");
        toastSays(text("str_pwd_input"));
        type("editPwd", "newpass3");
        type("editPwdAgain", "newpass4");
        click("txtfinish");
        toastSays("两次输入的密码不相同");
        type("editPwdAgain", "newpass3");
        click("txtfinish");
        toastSays(text("verification_code_error"));

        // Back to the first step to enter the real code.
        click("back_iv");
        type("editPhone", PHONE);
        type("editCode", code);
        click("txtNext");
        type("editPwd", "newpass3");
        type("editPwdAgain", "newpass3");
        click("txtfinish");
        // Success shows a dialog, and confirming it ends the flow.
        confirmDialog("温馨提示");
        assertEquals(PasswordEncryptor.digestString("newpass3"), account().pwdDigest);
        assertEquals(PasswordEncryptor.digestString("newpass3"), AccountDao.getFirstAccount().getPwd());
        assertTrue(loggedOut);
        assertTrue(activity.findViewById(id("login_btn")).isShown());
    }

    @Test
    public void bindPhone() throws Exception {
        login();
        openPanel();
        click("layPhoneSafe");
        // Back before the code's answer comes: the answer finds the page gone.
        type("phone_num_et", PHONE);
        on("get_verification_code_btn").performClick();
        click("back_iv");
        toastSays(text("verification_code_sent"));
        assertNull(crash);
        click("layPhoneSafe");
        // An unbound account opens on the bind form.
        assertEquals(View.VISIBLE, on("layBind").getVisibility());
        shot("bind-phone");
        click("get_verification_code_btn");
        toastSays(text("phone_number_can_not_be_empty"));
        type("phone_num_et", PHONE);
        click("get_verification_code_btn");
        toastSays(text("verification_code_sent"));
        String code = server.login.code(PHONE, text("verification_code_bind_phone"));
        type("verification_code_et", code.equals("000000") ? "111111" : "000000");
        click("finish_btn");
        toastSays(text("verification_code_error"));
        type("verification_code_et", code);
        click("finish_btn");
        confirmDialog("手机" + PHONE + "绑定成功");
        // After binding, the page switches to its success view.
        assertEquals(View.VISIBLE, on("laySucc").getVisibility());
        assertEquals("手机：" + PHONE + "已绑定成功", ((TextView) on("txtInfo")).getText().toString());
        assertEquals(PHONE, AccountDao.getFirstAccount().getPhone());
        assertEquals(PHONE, account().phone);
    }

    @Test
    public void realNameVerificationLocksTheForm() throws Exception {
        login();
        openPanel();
        click("layRealName");
        shot("real-name");
        click("txtConfirm");
        toastSays(text("str_relname_no_empty"));
        type("editUserName", "张三");
        click("txtConfirm");
        toastSays(text("str_id_no_empty"));
        // This ID differs from the accepted one only in its last character and is refused on the
        // client.
        type("editID", "110105194912310021");
        click("txtConfirm");
        toastSays("请输入正确的身份证号码!");
        type("editID", "11010519491231002X");
        click("txtConfirm");
        confirmDialog("实名认证成功");
        assertEquals("张三", server.user(info.getUid()).get("realName"));
        assertEquals("11010519491231002X", server.user(info.getUid()).get("idCard"));
        // Back on the account tab, which keeps the verified values; the form opens locked.
        SdkTestSupport.idleUntil(() -> !PrefsManager.getInstance().getString("idCard" + info.getUid()).isEmpty());
        click("layRealName");
        assertEquals("11010519491231002X", ((EditText) on("editID")).getText().toString());
        assertEquals("张三", ((EditText) on("editUserName")).getText().toString());
        // The reopened form shows the stored values with the ID field and the confirm button
        // disabled.
        assertFalse(on("editID").isEnabled());
        assertFalse(on("txtConfirm").isEnabled());
    }

    @Test
    public void customerServiceCopiesAndOpensQqAndWeChat() throws Exception {
        login();
        openPanel();
        click("layConnectKeFu");
        assertEquals(server.game.linkQq, ((TextView) on("KeFuQQ")).getText().toString());
        shot("customer-center");
        click("txtCopyQQ");
        // Copying puts the value on the clipboard, then asks whether to open the app.
        confirmDialog("复制成功，是否前去QQ？");
        assertEquals(server.game.linkQq, clipboard());
        // With the app not installed, confirming ends in a toast instead of a launch.
        toastSays(text("str_no_QQ"));
        click("txtCopyWeChat");
        confirmDialog("复制成功，是否前去微信？");
        assertEquals(server.game.linkTel, clipboard());
        toastSays(text("str_no_weiChat"));

        // Both packages are installed; only the second gets a launcher activity, which the open
        // step resolves.
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(installed);
        }
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        click("txtCopyQQ");
        confirmDialog("复制成功，是否前去QQ？");
        // For the first app the started intent carries a URI that contains the copied number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + server.game.linkQq + "&version=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click("txtCopyWeChat");
        confirmDialog("复制成功，是否前去微信？");
        // For the second app its launcher component is started.
        assertEquals(weChat, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void deviceIdPageAfterFiveTaps() throws Exception {
        login();
        openPanel();
        // Four taps are not enough, and the hidden entry stays gone.
        for (int i = 0; i < 4; i++) {
            click("layDevice");
        }
        assertEquals(View.GONE, on("layChildDevice").getVisibility());
        // The fifth tap reveals it.
        click("layDevice");
        click("layChildDevice");
        // The device page shows the provider's OAID once it has loaded.
        SdkTestSupport.idleUntil(() -> OaidProvider.oaid.equals(((TextView) on("txtDevice")).getText().toString()));
        shot("device");
        click("txtCopyDevice");
        assertEquals(OaidProvider.oaid, clipboard());
        toastSays("已复制剪切板");
    }

    @Test
    public void buyPlatformCoinsOpensTheWebPayPageAndComesBackUnpaid() throws Exception {
        login();
        // The server balances become 30 and 12; txtBiYu shows the second one as 12.0, and the last
        // checks expect both unchanged.
        server.pay.setCoins(info.getUid(), "30", "12");
        openPanel();
        click("layBi");
        SdkTestSupport.idleUntil(() -> "12.0".equals(((TextView) on("txtBiYu")).getText().toString()));
        shot("platform-bi");

        // A preset amount by WeChat.
        click("txt2");
        // txt2 is the preset whose confirmation names 500.
        click("txtRecharge");
        confirmDialog("本次充值为500元平台币，是否进行充值？");
        WebView page = on("pay_wv");
        String url = shadowOf(page).getLastLoadedUrl();
        // The pay page is loaded with the order as a jsonData query.
        assertTrue(url, url.startsWith("https://api.paysdk.example/p/wxp.html?jsonData="));
        // Once decoded, the order data carries the amount as a string.
        assertTrue(URLDecoder.decode(url, "UTF-8").contains("\"orderAmount\":\"500\""));
        shot("web-pay");
        click("back_iv");

        // A typed amount by Alipay: empty and zero are refused first.
        click("txt6");
        // txt6 is the typed-amount field; empty and 0 each get their own toast.
        click("txtRecharge");
        toastSays(text("str_input_amount"));
        type("txt6", "0");
        click("txtRecharge");
        toastSays(text("str_input_amount_str"));
        type("txt6", "66");
        // mAliPay changes the pay method, and with it the page URL.
        click("mAliPay");
        click("txtRecharge");
        confirmDialog("本次充值为66元平台币，是否进行充值？");
        page = on("pay_wv");
        url = URLDecoder.decode(shadowOf(page).getLastLoadedUrl(), "UTF-8");
        assertTrue(url, url.startsWith("https://api.paysdk.example/api/pay/v1/ali/newPagePay?jsonData="));
        assertTrue(url, url.contains("\"orderAmount\":\"66\"") && url.contains("平台币充值了66"));
        // The page's return link (with its query) brings the player back to the coin screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, text("return_game") + "?orderNo=1"));
        idle();
        assertNotNull(on("txtRecharge"));
        // Nothing was paid, so the server balances are unchanged.
        assertEquals("30", server.user(info.getUid()).get("balance"));
        assertEquals("12", server.user(info.getUid()).get("giftCurrency"));
    }
}
