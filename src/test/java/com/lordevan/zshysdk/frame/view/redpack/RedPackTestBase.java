package com.lordevan.zshysdk.frame.view.redpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.frame.view.account.BindPhoneView;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's part for the red-pack tests: log in, report a role, open the float panel's red-pack
 * tab, then tap and type on the screen the panel shows and on the dialogs it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public abstract class RedPackTestBase {
    StubServer server;
    Activity activity;
    String uid;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, stopped in tearDown.
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, reports role r7 "Hero" of level on server s3, opens the red-pack tab and waits for it. */
    RedPackView open(String level) {
        openTab(level);
        return reopened();
    }

    /** Logs in, reports role r7 "Hero" of level on server s3, and taps the panel's red-pack tab. */
    void openTab(String level) {
        // The uid of the login is kept for the stub lookups the tests make.
        uid = SdkTestSupport.login(server, activity).getUid();
        RoleInfo role = new RoleInfo();
        role.setUid(uid);
        role.setRoleId("r7");
        role.setRoleName("Hero");
        role.setRoleLev(level);
        role.setGameServerId("s3");
        ZSHYSdk.getInstance().commitRoleInfo(role);
        // The role must reach the stub before the panel opens, or the tab would load without it.
        SdkTestSupport.idleUntil(() -> server.game.role(uid) != null);
        View ball = activity.findViewById(AppUtils.getResourceId("layBall", "id"));
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart: a tap, not a drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The panel first shows the tab its flash-sale answer picks.
        SdkTestSupport.idleUntil(() -> {
            ViewGroup fragment = activity.findViewById(AppUtils.getResourceId("float_fragment", "id"));
            return fragment != null && fragment.getChildCount() > 0;
        });
        // Only once the first screen is in does the red-pack tab replace it.
        activity.findViewById(AppUtils.getResourceId("layRedPack", "id")).performClick();
    }

    /** The red-pack screen on show, once its task list (and sign-in info) has come. */
    RedPackView reopened() {
        // Balance text and sign-in info arrive in separate answers, so both are waited for.
        SdkTestSupport.idleUntil(() -> screen() instanceof RedPackView && text("txtBalance").length() > 0
                && ((RedPackView) screen()).signInInfoBody != null);
        return (RedPackView) screen();
    }

    /** Taps the panel's red-pack tab again, which loads the tab anew. */
    void reload() {
        activity.findViewById(AppUtils.getResourceId("layRedPack", "id")).performClick();
        reopened();
    }

    static void idle() {
        // Runs only the tasks due now. frame and roll also move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass, so lists lay out the rows of a new adapter. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets rolling numbers and animations run to their end. */
    static void roll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Binds phone on the BindPhoneView a check opened, with the SMS code the stand-in sent, and goes back. */
    void bindPhone(String phone) {
        SdkTestSupport.idleUntil(() -> screen() instanceof BindPhoneView);
        type("phone_num_et", phone);
        click("get_verification_code_btn");
        // Waits until the stub has issued a code for this phone, then types that code.
        SdkTestSupport.idleUntil(() -> server.login.code(phone, "2") != null);
        type("verification_code_et", server.login.code(phone, "2"));
        click("finish_btn");
        click(dialog("txtContent"), "txtConfirm");
        click("txtConfirm");
    }

    /** The panel's current screen. */
    View screen() {
        // The panel shows one screen at a time, as the first child of float_fragment.
        return ((ViewGroup) activity.findViewById(AppUtils.getResourceId("float_fragment", "id"))).getChildAt(0);
    }

    <T extends View> T v(String id) {
        T view = screen().findViewById(AppUtils.getResourceId(id, "id"));
        if (view == null) {
            // Names the screen in the failure, since a missing id usually means another screen is
            // on show.
            throw new AssertionError("no view " + id + " on " + screen().getClass().getSimpleName());
        }
        return view;
    }

    String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    void click(String id) {
        v(id).performClick();
        idle();
    }

    void type(String id, String text) {
        ((EditText) v(id)).setText(text);
    }

    /** Row i of the screen's list, scrolled into view. */
    View row(int i) {
        RecyclerView list = v("mRecy");
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // and a frame passes first.
        list.scrollToPosition(i);
        frame();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the status button of row i of the screen's list. */
    void tapRow(int i) {
        // Doesn't idle; callers wait on the dialog or toast that follows.
        row(i).findViewById(AppUtils.getResourceId("txtStatus", "id")).performClick();
    }

    /** The showing dialog that has a view with this id (waits for it). */
    static Dialog dialog(String id) {
        SdkTestSupport.idleUntil(() -> {
            // Only the latest dialog is looked at; an older dialog still open is ignored.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(AppUtils.getResourceId(id, "id")) != null;
        });
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(AppUtils.getResourceId(id, "id"))).getText().toString();
    }

    static void click(Dialog dialog, String id) {
        dialog.findViewById(AppUtils.getResourceId(id, "id")).performClick();
        idle();
    }

    /** Waits for a toast with this text. */
    static void toast(String expected) {
        try {
            SdkTestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Gives the last toast shown, so a wrong message is clear from the failure.
            throw new AssertionError("toast " + expected + " not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    void shot(String name) throws Exception {
        // Idles first so pending layout and text changes are in the shot; the dialog shot below
        // does not.
        idle();
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), name);
    }

    static void shot(Dialog dialog, String name) throws Exception {
        SdkTestSupport.screenshot(dialog.getWindow().getDecorView(), name);
    }
}
