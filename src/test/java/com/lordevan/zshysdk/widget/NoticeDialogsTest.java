/*
 * Opens each notice dialog on a plain Robolectric Activity, taps its views by resource name and
 * records what its listener receives in heard. heard(...) asserts the calls so far in order and
 * then clears them, so each step starts empty. show and tap idle the main looper, so dismissals
 * and posted work are done before each assertion. AppUtils.init must run before any lookup by
 * name, and the static SdkConfig.signTipsState is set by hand before each sign-tips dialog.
 */
package com.lordevan.zshysdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The notices nothing opens yet: each opens from a plain Activity and its buttons reach its listener. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {
    private Activity activity;
    /**
     * The listener calls in the order they came, cleared by each heard(...) check.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // getResourceId resolves ids by name and needs the application context first.
        AppUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the same dialog so that a reopened dialog can go straight into tap.
     */
    private static <T extends Dialog> T show(T dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static View view(Dialog dialog, String id) {
        // Null when the id is not in the dialog's layout; tap then fails with a
        // NullPointerException.
        return dialog.findViewById(AppUtils.getResourceId(id, "id"));
    }

    private static void tap(Dialog dialog, String id) {
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no arguments it asserts that the listener was not called.
     */
    private void heard(String... what) {
        assertEquals(Arrays.asList(what), heard);
        heard.clear();
    }

    @Test
    public void eachNoticeOpensAndItsButtonsReachItsListener() {
        NoEnterGameDialog noEnter = show(new NoEnterGameDialog(activity, () -> heard.add("close")));
        noEnter.setTxtInfos("维护中");
        assertEquals("维护中", ((TextView) view(noEnter, "txtInfos")).getText().toString());
        tap(noEnter, "txtConfirm");
        assertFalse(noEnter.isShowing());
        heard("close");

        TipsDialog tips = show(new TipsDialog(activity, () -> heard.add("confirm")));
        tips.setContent("确定退出？");
        // Cancel dismisses the tips dialog without calling its listener, as the empty heard()
        // below checks.
        tap(tips, "txtCancle");
        assertFalse(tips.isShowing());
        heard();
        // Shows the same instance again to reach its confirm button.
        tap(show(tips), "txtConfirm");
        heard("confirm");

        RealNameDialog realName = show(new RealNameDialog(activity, new RealNameDialog.RealNameListener() {
            @Override
            public void onConfirm(String username, String userID) {
                heard.add(username + " " + userID);
            }

            @Override
            public void onCloseClick() {
                heard.add("close");
            }
        }));
        // An empty name gives a toast and no listener call.
        tap(realName, "txtConfirm");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        heard();
        ((EditText) view(realName, "editUserName")).setText("张三");
        ((EditText) view(realName, "editID")).setText("11010519491231002X");
        tap(realName, "txtConfirm");
        // Confirming with valid input passes both values on but leaves the dialog open; only
        // imgClose dismisses it.
        assertTrue(realName.isShowing());
        heard("张三 11010519491231002X");
        tap(realName, "imgClose");
        assertFalse(realName.isShowing());
        heard("close");

        // Reused by the overtime dialog's listener below, so both dialogs record into heard the
        // same way.
        RealNameTipsDialog.RealNameTipsListener tipsListener = new RealNameTipsDialog.RealNameTipsListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        };
        RealNameTipsDialog realNameTips = show(new RealNameTipsDialog(activity, tipsListener));
        realNameTips.setTxtInfos("请先实名认证");
        tap(realNameTips, "txtCancle");
        assertFalse(realNameTips.isShowing());
        tap(show(realNameTips), "txtConfirm");
        heard("cancel", "confirm");

        RealNameOverTimeDialog overTime = show(new RealNameOverTimeDialog(activity, new RealNameOverTimeDialog.OverTimeListener() {
            @Override
            public void onConfirm() {
                tipsListener.onConfirm();
            }

            @Override
            public void onCancel() {
                tipsListener.onCancel();
            }
        }));
        overTime.setTxtInfos("今日游戏时间已用完");
        tap(overTime, "txtCancle");
        // Unlike RealNameTipsDialog, cancel here calls onCancel but keeps the dialog showing; only
        // confirm dismisses it.
        assertTrue(overTime.isShowing());
        tap(overTime, "txtConfirm");
        assertFalse(overTime.isShowing());
        heard("cancel", "confirm");

        RealNameSuccDialog succ = show(new RealNameSuccDialog(activity));
        tap(succ, "btnGet");
        assertFalse(succ.isShowing());

        RedPackBackDialog redPackBack = show(new RedPackBackDialog(activity, () -> heard.add("confirm")));
        redPackBack.setTxtContent("红包还没领完");
        redPackBack.setBtnTxt("继续领取");
        tap(redPackBack, "txtConfirm");
        assertFalse(redPackBack.isShowing());
        heard("confirm");

        // Set to 1 beforehand so that the close resetting it to 0 is visible.
        SdkConfig.signTipsState = 1;
        SingTipsDialog signTips = show(new SingTipsDialog(activity));
        tap(signTips, "mSingClone");
        assertFalse(signTips.isShowing());
        assertEquals(0, SdkConfig.signTipsState);
        SdkConfig.signTipsState = 1;
        SingTipsDialog2 signTips2 = show(new SingTipsDialog2(activity));
        tap(signTips2, "mSingTips");
        // mSingTips resets signTipsState yet leaves the dialog open; imgClose dismisses it.
        assertTrue(signTips2.isShowing());
        assertEquals(0, SdkConfig.signTipsState);
        tap(signTips2, "imgClose");
        assertFalse(signTips2.isShowing());

        FastBindAliPayDialog fastBind = show(new FastBindAliPayDialog(activity, "13800000000",
                new FastBindAliPayDialog.FastBindAliPayListener() {
                    @Override
                    public void onOtherAccountClick() {
                        heard.add("other");
                    }

                    @Override
                    public void onSubmitBind(String txtUser, String idCard) {
                        heard.add(txtUser + " " + idCard);
                    }
                }));
        assertEquals("13800000000", ((TextView) view(fastBind, "mPhone")).getText().toString());
        tap(fastBind, "txtBind");
        // An empty name gives this toast and no listener call; the heard check at the end shows
        // only the two later calls.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) view(fastBind, "txtUser")).setText("张三");
        ((EditText) view(fastBind, "txtID")).setText("11010519491231002X");
        tap(fastBind, "txtBind");
        tap(fastBind, "layCashOtherAccount");
        // A valid bind passes name and ID, then the other-account view reports separately, in that
        // order.
        heard("张三 11010519491231002X", "other");
    }
}
