/*
 * Drives the SDK's login flows end to end under Robolectric, against a fresh server per test. Each
 * test seeds accounts either on the server (newGuest, serverAccount) or on the device (saveGuest
 * through AccountDao). That choice decides whether login opens the first screen, the saved-account
 * screen or an auto-login. Tests then press views by resource name and run the main looper until
 * the server's answer shows as a toast, a dialog or a listener call. The listener kept by login()
 * stores the answer in info and records in screenAtAnswer whether the login view was still
 * visible, so tests can check both. Screens and dialogs are captured as screenshots along the way.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.listener.LoginListener;
import com.lordevan.zshysdk.stub.LoginEndpoints;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.CaptchaManager;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.widget.AskBindPhoneDialog;
import com.lordevan.zshysdk.widget.BindPhoneDialog;
import com.lordevan.zshysdk.widget.LockAccountDialog;
import com.lordevan.zshysdk.widget.LoggingInDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login jobs through ZSHYSdk.login and the login screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * Login-type codes as AccountDao stores them: saveGuest writes VISITOR and guest registration
     * is expected to store it, while phone login and the saved-token accounts use CHECK_TOKEN.
     */
    private static final String VISITOR = "3", CHECK_TOKEN = "4";
    /**
     * Tests read and change this server's accounts, SMS codes and switches directly, and check its
     * list of called paths to prove that a request was or was not sent.
     */
    private StubServer server;
    private Activity activity;
    /**
     * Set only in the login listener's onSuccess, so it stays null after refusals, the locked
     * notice or a cancelled auto-login; one test resets it to null before a second login.
     */
    private LoginInfo info;
    /** Whether the login screen showed when the game's listener got its answer. */
    private boolean screenAtAnswer;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        // The SDK's preferences singleton outlives a test's application.
        PrefsManager.getInstance().putBoolean(string("key_no_remind_again"), false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Any init result code ends the wait, success or not. The one-element array lets the lambda
     * hand the code back. A test calls this again after changing a server switch, so init runs
     * against the changed switches.
     */
    private void init() {
        final String[] code = new String[1];
        ZSHYSdk.getInstance().init(activity, (c, d) -> code[0] = c);
        SdkTestSupport.idleUntil(() -> code[0] != null);
    }

    @Test
    public void accountLoginEndsInTheListenerAndTheBall() {
        LoginInfo login = SdkTestSupport.login(server, activity);
        assertEquals(server.login.accounts.get(login.getUid()).token, login.getToken());
        assertEquals(login.getUid(), SdkConfig.uid);
        assertEquals(login.getUid(), AccountDao.getFirstAccount().getUid());
        assertNotNull(view("layBall"));
        // Switching account drops the ball and opens the saved-account screen on the same account.
        ZSHYSdk.getInstance().switchAccount();
        idle();
        assertNull(view("layBall"));
        assertEquals(AccountDao.getFirstAccount().getAccount(), ((TextView) view("account_tv")).getText().toString());
    }

    @Test
    public void accountLoginChecksAndRefusals() throws Exception {
        login();
        shot("view_first_login");
        click("txtAccount");
        shot("view_account_login");
        String[] guest = server.login.newGuest();
        typeAndLogin("a-b", "123456");
        assertToast("please_enter_correct_account");
        typeAndLogin(guest[1], "");
        assertToast("please_enter_the_pwd");
        typeAndLogin(guest[1], "12345");
        assertToast("pwd_length");
        typeAndLogin("nobody", "123456");
        // Taken while the request for "nobody" is still pending, so the latest dialog is the
        // logging-in dialog.
        SdkTestSupport.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "yy_dialog_logging_in");
        answered("account_not_exist");
        typeAndLogin("13912345678", "123456");
        answered("phone_num_no_exist");
        typeAndLogin(guest[1], guest[2] + "x");
        answered("account_or_pwd_error");
        // After a refusal the logging-in dialog is closed and the login view stays visible for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, FloatBallManager.getInstance().getLoginView().getVisibility());
        // The locked-account notice.
        server.login.accounts.get(guest[0]).locked = true;
        typeAndLogin(guest[1], guest[2]);
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LockAccountDialog);
        shotDialog("dialog_lock_account");
        // The locked notice is not a success, so the listener was never called.
        assertNull(info);
    }

    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        login();
        click("rxtNext");
        assertToast("phone_number_can_not_be_empty");
        SdkTestSupport.type(activity, "txtPhone", "1391234");
        click("rxtNext");
        assertToast("please_enter_the_correct_phone_number");
        SdkTestSupport.type(activity, "txtPhone", "13912345678");
        click("rxtNext");
        // Literal text of the toast shown while the agreement box is unchecked.
        assertEquals("注册需同意服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view("mCheckBox")).setChecked(true);
        click("rxtNext");
        // The code screen shows only after the request to send the code is answered, hence
        // idleUntil rather than a plain idle.
        SdkTestSupport.idleUntil(() -> view("txtSplitTextView") != null);
        shot("view_phone_login");
        // Back fills the phone into the first screen again.
        click("back_iv");
        assertEquals("13912345678", ((TextView) view("txtPhone")).getText().toString());
        ((CheckBox) view("mCheckBox")).setChecked(true);
        click("rxtNext");
        SdkTestSupport.idleUntil(() -> view("txtSplitTextView") != null);
        // The first code for type "1" is kept so that the resend can be detected by the code
        // changing.
        String first = server.login.code("13912345678", "1");
        // No click follows typing the code, yet a login starts: entering the code is enough to
        // send it.
        SdkTestSupport.type(activity, "txtSplitTextView", "000000");
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> string("verification_code_error").equals(ShadowToast.getTextOfLatestToast()));
        // Resend once the countdown ran out.
        assertFalse(view("txtGetCode").isEnabled());
        // Advances looper time past the countdown so the resend link becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click("txtGetCode");
        SdkTestSupport.idleUntil(() -> !first.equals(server.login.code("13912345678", "1")));
        SdkTestSupport.type(activity, "txtSplitTextView", server.login.code("13912345678", "1"));
        SdkTestSupport.waitLoggingIn();
        // Success means both that the listener got its answer and that the login view has gone.
        SdkTestSupport.idleUntil(() -> info != null && FloatBallManager.getInstance().getLoginView() == null);
        // False means the login view was hidden or removed before the game's listener ran.
        assertFalse(screenAtAnswer);
        assertEquals("13912345678", server.user(info.getUid()).get("phone"));
        assertEquals(CHECK_TOKEN, AccountDao.getFirstAccount().getLoginType());
        assertNotNull(view("layBall"));
        // A new phone is reported as a registration.
        SdkTestSupport.idleUntil(() -> server.calls.contains("api/userReq/v1/sendDevice"));
    }

    @Test
    public void autoLoginWithSavedTokenAccount() {
        LoginEndpoints.Account account = serverAccount("13700000001");
        account.token = "t1";
        AccountDao.saveAccount(account.uid, "13700000001", null, "t1", CHECK_TOKEN, "13700000001");
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> info != null && FloatBallManager.getInstance().getLoginView() == null);
        assertEquals(account.token, info.getToken());
        assertNotEquals("t1", info.getToken());
        assertNotNull(view("layBall"));
    }

    @Test
    public void exitDuringTheLoggingInDelayStopsTheAutoLogin() throws Exception {
        saveGuest();
        login();
        Dialog loggingIn = ShadowDialog.getLatestDialog();
        ZSHYSdk.getInstance().onExit(activity, () -> { });
        idle();
        assertFalse(loggingIn.isShowing());
        SdkTestSupport.waitLoggingIn();
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(server.calls.contains("api/user/v1/login"));
        assertNull(info);
        assertNull(view("layBall"));
    }

    @Test
    public void autoLoginWithAnInvalidTokenOpensThePhoneScreen() {
        LoginEndpoints.Account account = serverAccount("13700000002");
        AccountDao.saveAccount(account.uid, "13700000002", null, "stale", CHECK_TOKEN, "13700000002");
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> view("rxtNext") != null);
        assertToast("login_fail");
        assertEquals("13700000002", ((TextView) view("txtPhone")).getText().toString());
    }

    @Test
    public void autoLoginPromptsToBindAndCanBeMutedForADay() throws Exception {
        saveGuest();
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AskBindPhoneDialog);
        assertNotNull(info);
        shotDialog("yy_fragment_ask_bind_phone");
        clickIn(ShadowDialog.getLatestDialog(), "no_remind_again_ll");
        clickIn(ShadowDialog.getLatestDialog(), "continue_login_btn");
        SdkTestSupport.idleUntil(() -> view("layBall") != null && FloatBallManager.getInstance().getLoginView() == null);
        // Within the day the next login goes straight to the ball.
        info = null;
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> info != null && FloatBallManager.getInstance().getLoginView() == null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoggingInDialog);
    }

    @Test
    public void autoLoginWithThePromptSwitchedOffEndsInTheBall() {
        // Setting isCloseBindPhone to 1 only takes effect through the init call that follows it.
        server.game.switches.put("isCloseBindPhone", 1);
        init();
        saveGuest();
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> info != null && view("layBall") != null
                && FloatBallManager.getInstance().getLoginView() == null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoggingInDialog);
    }

    @Test
    public void bindPhoneFromThePrompt() throws Exception {
        String uid = saveGuest();
        serverAccount("13600000009");
        login();
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AskBindPhoneDialog);
        clickIn(ShadowDialog.getLatestDialog(), "bind_phone_btn");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindPhoneDialog);
        shotDialog("dialog_bind_phone");
        typeIn(bind, "phone_num_et", "13600000009");
        clickIn(bind, "get_verification_code_btn");
        codeSent();
        typeIn(bind, "verification_code_et", server.login.code("13600000009", "2"));
        clickIn(bind, "finish_btn");
        answered("phone_occupied");
        typeIn(bind, "phone_num_et", "13600000001");
        clickIn(bind, "get_verification_code_btn");
        codeSent();
        typeIn(bind, "verification_code_et", "000000");
        clickIn(bind, "finish_btn");
        answered("verification_code_error");
        typeIn(bind, "verification_code_et", server.login.code("13600000001", "2"));
        clickIn(bind, "finish_btn");
        SdkTestSupport.idleUntil(() -> view("layBall") != null && !bind.isShowing());
        // A finished bind updates both the server record and the saved account.
        assertEquals("13600000001", server.login.accounts.get(uid).phone);
        assertEquals("13600000001", AccountDao.getFirstAccount().getPhone());
    }

    @Test
    public void pickOrDeleteSavedAccountsThenLogIn() throws Exception {
        String a = saveGuest();
        String b = saveGuest();
        saveGuest();
        login();
        // "Switch account" in the logging-in dialog stops the auto-login.
        clickIn(ShadowDialog.getLatestDialog(), "switch_account_btn");
        SdkTestSupport.waitLoggingIn();
        idle();
        assertFalse(server.calls.contains("api/user/v1/login"));
        shot("view_switch_login_account");
        // Select b (second row), then delete it: the selection moves to the top account.
        RecyclerView rows = openPicker();
        // Rows exist only because openPicker laid the list out; index 1 is the second row.
        rows.getChildAt(1).findViewById(id("layItem")).performClick();
        assertEquals(server.login.accounts.get(b).userName, ((TextView) view("account_tv")).getText().toString());
        rows = openPicker();
        shotView(rows, "item_account");
        rows.getChildAt(1).findViewById(id("imgDelete")).performClick();
        idle();
        click("login_btn");
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> info != null);
        assertNotEquals(b, info.getUid());
        assertNotEquals(a, info.getUid());
        Cursor saved = AccountDao.queryAllDesc();
        // Two of the three saved accounts remain, and the loop below confirms that b is not among
        // them.
        assertEquals(2, saved.getCount());
        while (saved.moveToNext()) {
            assertNotEquals(b, saved.getString(saved.getColumnIndex("uid")));
        }
        saved.close();
    }

    @Test
    public void deletingTheLastSavedAccountOpensTheFirstScreen() {
        saveGuest();
        login();
        clickIn(ShadowDialog.getLatestDialog(), "switch_account_btn");
        openPicker().getChildAt(0).findViewById(id("imgDelete")).performClick();
        idle();
        assertTrue(AccountDao.isEmpty());
        assertNotNull(view("rxtNext"));
    }

    @Test
    public void firstScreenShowsAfterANullActivityAndAnExitThenMovesToAnotherActivity() {
        // With no activity attached, show must not create a login view.
        FloatBallManager.getInstance().attach(null).show(null, 0);
        assertNull(FloatBallManager.getInstance().getLoginView());
        login();
        // Exit, then log in again at once.
        ZSHYSdk.getInstance().onExit(activity, () -> { });
        login();
        // isShown also requires every parent to be visible, so the screen really shows, not just
        // exists.
        assertTrue(view("rxtNext").isShown());
        // Attached to no activity, then to another one: the screen moves there.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBallManager.getInstance().attach(null).attach(other);
        // After the move the screen sits in the other activity's view tree and has left the first
        // one.
        assertNotNull(other.findViewById(id("rxtNext")));
        assertNull(view("rxtNext"));
    }

    @Test
    public void switchScreenRefusalClosesTheLoggingInDialog() {
        String uid = saveGuest();
        server.login.accounts.remove(uid);
        login();
        clickIn(ShadowDialog.getLatestDialog(), "switch_account_btn");
        click("login_btn");
        SdkTestSupport.waitLoggingIn();
        answered("account_not_exist");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestRegistrationThenEnterGame() throws Exception {
        login();
        click("txtYouKe");
        shotDialog("dialog_youke_login");
        clickIn(ShadowDialog.getLatestDialog(), "txtConfirm");
        shot("view_verycode");
        // The right answer is read from CaptchaManager; appending "1" makes it wrong.
        SdkTestSupport.type(activity, "editVeryCode", CaptchaManager.getInstance().getAnswer() + "1");
        click("txtConfirm");
        // Literal text of the toast shown for a wrong captcha answer.
        assertEquals("请输入正确的答案", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.type(activity, "editVeryCode", CaptchaManager.getInstance().getAnswer());
        click("txtConfirm");
        SdkTestSupport.idleUntil(() -> view("txtEnterGame") != null);
        shot("view_enter_game");
        String name = ((TextView) view("txtAccount")).getText().toString();
        LoginEndpoints.Account account = server.login.find(name);
        // The shown password digests to the server's stored digest, so the screen shows the real
        // generated password.
        assertEquals(account.pwdDigest, PasswordEncryptor.digestString(((TextView) view("txtPassword")).getText().toString()));
        // The agreement page and back.
        click("txtUserAgree");
        WebView web = (WebView) view("m_webview");
        // The agreement link loads a page whose URL ends in userAgreement.html; going back must
        // keep the same generated account.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("userAgreement.html"));
        shot("view_useragree_webview");
        click("back_iv");
        assertEquals(name, ((TextView) view("txtAccount")).getText().toString());
        click("txtEnterGame");
        assertEquals("注册需同意服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view("mCheckBox")).setChecked(true);
        click("txtEnterGame");
        SdkTestSupport.idleUntil(() -> info != null && view("layBall") != null
                && FloatBallManager.getInstance().getLoginView() == null);
        assertEquals(account.uid, info.getUid());
        // Guest registration stores the VISITOR login type.
        assertEquals(VISITOR, AccountDao.getFirstAccount().getLoginType());
        // The credentials are kept as a picture.
        SdkTestSupport.idleUntil(() -> string("capture_saved").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() throws Exception {
        LoginEndpoints.Account account = serverAccount("13500000001");
        login();
        click("txtAccount");
        click("txtForgetPwd");
        shot("view_forget_pwd");
        SdkTestSupport.type(activity, "editPhone", "13500000002");
        click("getCode");
        codeSent();
        forget(server.login.code("13500000002", "3"), "newpass1");
        answered("phone_num_no_exist");
        SdkTestSupport.type(activity, "editPhone", "13500000001");
        // The countdown from the first code request must run out before getCode sends again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click("getCode");
        codeSent();
        forget("000000", "newpass1");
        answered("verification_code_error");
        forget(server.login.code("13500000001", "3"), "newpass1");
        // txtLogin appearing shows that the successful reset went back to the account screen.
        SdkTestSupport.idleUntil(() -> view("txtLogin") != null);
        typeAndLogin(account.userName, "newpass1");
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> info != null);
        assertEquals(account.uid, info.getUid());
    }

    /**
     * Fills the reset screen's code and new password and confirms; callers then wait for the
     * answer.
     */
    private void forget(String code, String pwd) {
        SdkTestSupport.type(activity, "editVeryCode", code);
        SdkTestSupport.type(activity, "editPwd", pwd);
        click("txtConfirm");
    }

    /** ZSHYSdk.login with a listener that keeps the answer. */
    private void login() {
        // onFailed throws, so any failure report fails the test from inside the looper.
        ZSHYSdk.getInstance().login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                info = loginInfo;
                // Read at the moment of the answer, before later looper work can change it.
                View screen = FloatBallManager.getInstance().getLoginView();
                screenAtAnswer = screen != null && screen.getVisibility() == View.VISIBLE;
            }

            @Override
            public void onFailed(String code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        // Runs posted work so that the first screen or the logging-in dialog exists when this
        // returns.
        idle();
    }

    /** A stand-in account with this bound phone, password "123456". */
    private LoginEndpoints.Account serverAccount(String phone) {
        // newGuest()[0] is the uid; the generated password is replaced so that this account logs
        // in with 123456.
        LoginEndpoints.Account account = server.login.accounts.get(server.login.newGuest()[0]);
        account.phone = phone;
        account.pwdDigest = PasswordEncryptor.digestString("123456");
        return account;
    }

    /** A guest account saved on the device as guest registration saves it; returns its uid. */
    private String saveGuest() {
        String[] guest = server.login.newGuest();
        // Indexes as used elsewhere: 0 is the uid, 1 the account name, 2 the password. The token
        // and phone are empty.
        AccountDao.saveAccount(guest[0], guest[1], guest[2], "", VISITOR, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return guest[0];
    }

    private RecyclerView openPicker() {
        // The picker opens as a PopupWindow, found through the application's shadow rather than
        // the activity.
        click("switch_account_ll");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) popup.getContentView();
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout getChildAt would return null; the width is 600 px and the height at most 600 px.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        return rows;
    }

    /**
     * Fills the account screen and presses its login button; validation toasts appear at once,
     * server answers later.
     */
    private void typeAndLogin(String account, String pwd) {
        SdkTestSupport.type(activity, "txtAccount", account);
        SdkTestSupport.type(activity, "txtPwd", pwd);
        click("txtLogin");
    }

    /** Waits until the SDK has heard that the SMS code went out. */
    private void codeSent() {
        // Compares against the resource text, so it fails on a send error toast and keeps waiting.
        SdkTestSupport.idleUntil(() -> string("verification_code_sent").equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the logging-in delay pass and waits for the toast. */
    private void answered(String toast) {
        // Without passing the delay first, the request would not yet be sent and the toast would
        // never come.
        SdkTestSupport.waitLoggingIn();
        SdkTestSupport.idleUntil(() -> string(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertToast(String name) {
        assertEquals(string(name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks resources up by name through AppUtils, the same way the SDK resolves its own ids and
     * strings.
     */
    private static String string(String name) {
        return AppUtils.getString(AppUtils.getResourceId(name, "string"));
    }

    private static int id(String name) {
        return AppUtils.getResourceId(name, "id");
    }

    /**
     * Returns null when the view is absent, which tests use to tell that a screen has gone.
     */
    private View view(String name) {
        return activity.findViewById(id(name));
    }

    private void click(String name) {
        SdkTestSupport.click(activity, name);
    }

    private static void clickIn(Dialog dialog, String name) {
        // The idle runs whatever the click posted; typeIn below does not idle.
        dialog.findViewById(id(name)).performClick();
        idle();
    }

    private static void typeIn(Dialog dialog, String name, String text) {
        ((TextView) dialog.findViewById(id(name))).setText(text);
    }

    private static void idle() {
        // Runs only tasks already due without advancing the clock, so delays such as the countdown
        // need idleFor or waitLoggingIn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shot(String name) throws Exception {
        // Captures the activity's whole window, including any login screen added to it.
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), name);
    }

    private static void shotDialog(String name) throws Exception {
        // Captures the latest dialog's own window, which is separate from the activity's window.
        SdkTestSupport.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    private static void shotView(View view, String name) throws Exception {
        SdkTestSupport.screenshot(view, name);
    }
}
