/*
 * Checks the red-pack tab as the player sees it: the role line, wallet balances, prize pool and
 * days left, the level and recharge task lists and their claims, and the daily and long sign-in
 * flows up to a withdrawal. Each test sets switches on the server (sign days, sign-in type, day
 * shift, activity length) or seeds the player's record. It then taps through dialogs and reads
 * texts by resource id through the base class. reload() taps the tab again, so server changes made
 * after opening reach the screen.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.frame.view.account.RelNameIdentyView;
import com.lordevan.zshysdk.utils.AppUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The red-pack tab: role, wallets and tasks, claims, the daily and the long sign-in, sign rules. */
public class RedPackTabTest extends RedPackTestBase {

    /**
     * Reads the text of a row's status button, which names its state, such as claimable or
     * pending.
     */
    private String status(int row) {
        return ((TextView) row(row).findViewById(AppUtils.getResourceId("txtStatus", "id"))).getText().toString();
    }

    @Test
    public void tabShowsTheRoleWalletsPoolCountdownAndTaskLists() throws Exception {
        // The role reported by open shows as level, server and name; both wallets start at 0, and
        // the level list has three tasks, the first claimable and the third pending.
        open("35");
        assertEquals("Hero", text("txtName"));
        assertEquals("35级/", text("txtLevel"));
        assertEquals("s3区/", text("txtServer"));
        assertEquals("0", text("txtBalance"));
        assertEquals("0", text("txtRecageBalance"));
        assertEquals("10000.00", text("txtLinMoney"));
        assertEquals("6", text("txtDay"));
        assertEquals(3, ((RecyclerView) v("mRecy")).getAdapter().getItemCount());
        assertEquals("领取", status(0));
        assertEquals("待完成", status(2));
        shot("redpack_tab");
        // layRecharge switches the list to the two recharge tasks.
        click("layRecharge");
        assertEquals(2, ((RecyclerView) v("mRecy")).getAdapter().getItemCount());
        assertEquals("待完成", status(0));
    }

    @Test
    public void claimingATaskGrowsTheBalanceAndShowsTheAmount() throws Exception {
        open("35");
        // A paid total is seeded and the tab reloaded so that the first recharge task can be
        // claimed as well.
        server.user(uid).put("paidTotal", "6");
        reload();
        tapRow(0);
        Dialog succ = dialog("txtMoney");
        // roll() lets the amount roll up to its final 1.00 before it is read.
        roll();
        assertEquals("1.00", text(succ, "txtMoney"));
        shot(succ, "redpack_receive_succ");
        click(succ, "txtConfirm");
        assertEquals("1.00", text("txtBalance"));
        assertEquals("已领取", status(0));
        click("layRecharge");
        tapRow(0);
        SdkTestSupport.idleUntil(() -> text("txtRecageBalance").equals("1.00"));
        // Both server wallets, 1 and 2, hold one claim each.
        assertEquals(new BigDecimal("1.00"), server.redPack.wallet(uid, "1"));
        assertEquals(new BigDecimal("1.00"), server.redPack.wallet(uid, "2"));
    }

    /** A claim the server refuses shows the receive error; "don't remind" mutes the dialog for 24 h. */
    @Test
    public void claimRefusedShowsTheErrorAndNoRemindMutesTheDialog() {
        open("35");
        // Claimed from another device meanwhile.
        server.user(uid).remove("task:101");
        tapRow(0);
        toast("领取失败");
        assertEquals("0", text("txtBalance"));
        tapRow(1);
        Dialog succ = dialog("txtMoney");
        // Ticking no_remind_again_ll before confirming is why the later recharge claim shows no
        // amount dialog: the latest dialog is either closed or not the one with txtMoney.
        click(succ, "no_remind_again_ll");
        click(succ, "txtConfirm");
        server.user(uid).put("paidTotal", "6");
        reload();
        click("layRecharge");
        tapRow(0);
        SdkTestSupport.idleUntil(() -> text("txtRecageBalance").equals("1.00"));
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(!last.isShowing() || last.findViewById(AppUtils.getResourceId("txtMoney", "id")) == null);
    }

    @Test
    public void activityOverShowsTheExpiredNotice() {
        server.redPack.activityMillis = 0;
        // openTab alone skips open's wait for the balance and the sign-in info; with
        // activityMillis 0 the tab shows the expired notice.
        openTab("35");
        SdkTestSupport.idleUntil(() -> v("layNoChuang").getVisibility() == View.VISIBLE
                && text("txtActivityInfos").startsWith("当前区服红包活动已过期"));
    }

    /** Binds the role, signs in (the reward rolls up) and, the days done, withdraws it. */
    @Test
    public void dailySignInBindsTheRoleSignsAndWithdraws() throws Exception {
        // signDays 1 lets one sign-in complete the days, so txtSign turns into the withdraw button
        // after it.
        server.redPack.signDays = 1;
        open("35");
        server.redPack.bindWechat(uid);
        server.user(uid).put("realName", "张三");
        server.user(uid).put("idCard", "110101199003077774");
        // The first tap asks to bind the current role, whose text joins server and name; after the
        // bound dialog, the next tap signs in.
        click("txtSign");
        Dialog ask = dialog("txtLevelInfo");
        assertEquals("是否绑定当前角色 [s3区/Hero] 参与活动？", text(ask, "txtLevelInfo"));
        shot(ask, "redpack_ask_bind_role");
        click(ask, "txtConfirm");
        Dialog bound = dialog("txtRoleInfo");
        assertEquals("s3区/Hero/35级", text(bound, "txtRoleInfo"));
        shot(bound, "redpack_signin_succ");
        click(bound, "txtConfirm");
        click("txtSign");
        SdkTestSupport.idleUntil(() -> text("txtSign").equals("提现"));
        roll();
        assertEquals("0.30", text("txtRandom"));
        shot("redpack_daily_signed");
        // A bound phone comes first.
        click("txtSign");
        toast("请先绑定手机号");
        bindPhone("13800138007");
        reopened();
        click("txtSign");
        // With WeChat bound on the server, the withdraw-type dialog shows it as bound; confirming
        // withdraws, and the button then reads pending and is disabled.
        Dialog with = dialog("wxState");
        assertEquals("已绑定", text(with, "wxState"));
        shot(with, "redpack_with_type");
        click(with, "txtConfirm");
        toast("提现成功");
        assertEquals("待审核", text("txtSign"));
        assertFalse(v("txtSign").isEnabled());
    }

    @Test
    public void dailySignInBelowTheLevelShowsTheLevelNeeded() throws Exception {
        // Level 5 is below the 10 that the tips dialog shows; the sign-in info then holds status
        // 1.
        open("5");
        click("txtSign");
        click(dialog("txtLevelInfo"), "txtConfirm");
        click(dialog("txtRoleInfo"), "txtConfirm");
        click("txtSign");
        Dialog tips = dialog("txtGoUpGrade");
        assertEquals("10", text(tips, "txtLevel"));
        shot(tips, "redpack_sign_tips");
        assertEquals(1, ((RedPackView) screen()).signInInfoBody.getStatus());
    }

    /** A withdrawal the server refuses for the real name opens the real-name screen. */
    @Test
    public void dailyWithdrawWithoutRealNameOpensRealNameScreen() {
        server.redPack.signDays = 1;
        open("35");
        // WeChat is bound but no real name is seeded, so the server's refusal of the withdrawal
        // opens the real-name screen.
        server.redPack.bindWechat(uid);
        reload();
        click("txtSign");
        click(dialog("txtLevelInfo"), "txtConfirm");
        click(dialog("txtRoleInfo"), "txtConfirm");
        click("txtSign");
        SdkTestSupport.idleUntil(() -> text("txtSign").equals("提现"));
        click("txtSign");
        bindPhone("13800138008");
        reopened();
        click("txtSign");
        click(dialog("wxState"), "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof RelNameIdentyView);
    }

    /** Signs on day 1; on day 2 signs again instead of extracting; on day 3 extracts. */
    @Test
    public void longSignInSignsSignsAgainAndExtracts() throws Exception {
        // signInType 2 switches the tab to the long sign-in button; dayShift moves the server's
        // day forward for each later reload.
        server.redPack.signInType = 2;
        open("35");
        assertEquals("立即签到", text("btnLongSignIn"));
        shot("redpack_long_sign");
        click("btnLongSignIn");
        Dialog reward = dialog("txtIKonw");
        roll();
        assertEquals("0.50", text(reward, "txtSignRandom"));
        shot(reward, "redpack_two_sign_tips");
        click(reward, "txtIKonw");
        assertEquals("明天再来", text("btnLongSignIn"));
        server.redPack.dayShift = 1;
        reload();
        assertEquals("立即提取", text("btnLongSignIn"));
        click("btnLongSignIn");
        Dialog select = dialog("lay2");
        shot(select, "redpack_singin_select");
        // On day 2, lay2 is picked, which signs in again, and the button goes back to
        // come-tomorrow.
        click(select, "lay2");
        click(select, "txtConfirm");
        click(dialog("txtIKonw"), "txtIKonw");
        assertEquals("明天再来", text("btnLongSignIn"));
        server.redPack.dayShift = 2;
        reload();
        click("btnLongSignIn");
        Dialog again = dialog("lay1");
        // On day 3, lay1 extracts; assertNotSame shows that the success dialog is a new dialog
        // rather than the selection dialog.
        click(again, "lay1");
        click(again, "txtConfirm");
        Dialog done = dialog("txtIKonw");
        assertNotSame(again, done);
        assertEquals("提取成功!", text(done, "txtTitle"));
        assertEquals("审核中", text("btnLongSignIn"));
        click(done, "txtIKonw");
        // txtSignRule2 opens the long sign-in rules page; its second list then fills with two
        // rows.
        click("txtSignRule2");
        assertEquals("https://api.sdkhost.example/signIn/longSignInDesc.html",
                shadowOf((WebView) v("mWebView")).getLastLoadedUrl());
        click("layRecharge");
        SdkTestSupport.idleUntil(() -> ((RecyclerView) v("mRecy2")).getAdapter().getItemCount() == 2);
    }

    @Test
    public void signRulesShowThePageAndTheSignLog() throws Exception {
        open("35");
        click("txtSign");
        click(dialog("txtLevelInfo"), "txtConfirm");
        click(dialog("txtRoleInfo"), "txtConfirm");
        click("txtSign");
        // Here one sign-in leaves the button reading as signed, not as withdraw.
        SdkTestSupport.idleUntil(() -> text("txtSign").equals("已签到"));
        click("txtSignRule");
        assertTrue(screen() instanceof SignRuleView);
        assertEquals("https://api.sdkhost.example/signIn/signInDesc.html",
                shadowOf((WebView) v("mWebView")).getLastLoadedUrl());
        // The sign log lists the one sign-in with its 0.30 reward, and back_iv returns to the tab.
        click("layRecharge");
        RecyclerView log = v("mRecy2");
        SdkTestSupport.idleUntil(() -> log.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("+0.30元", ((TextView) log.getChildAt(0)
                .findViewById(AppUtils.getResourceId("txtMoney", "id"))).getText().toString());
        shot("redpack_sign_rules");
        click("back_iv");
        assertTrue(screen() instanceof RedPackView);
    }
}
