/*
 * Walks the cash-out flow of the red-pack tab by tapping views and dialogs, found by resource id
 * through the base class, and checks both the screen and the server's records. Tests seed the
 * player's record on the server and reload the tab before reaching cash out. They then change that
 * record between taps so that the next withdrawal is refused. toCashOut, realNameKept and
 * pickAmount are the steps most tests share, in that order.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.account.RelNameIdentyView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PrefsManager;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Cash out, cash details and the withdrawal account, from the red-pack tab. */
public class CashOutTest extends RedPackTestBase {
    /**
     * The ID number seeded on the server and typed into the real-name and bind forms, then
     * compared with what those forms show.
     */
    static final String ID = "110101199003077774";

    /**
     * Runs after the base setUp; SdkConfig.aliAccount is static, so without this reset an account
     * bound in one test, such as the alipay_ac7 checked last, would carry into the next.
     */
    @Before
    public void freshApp() {
        // A fresh start of the game: no Alipay account known yet.
        SdkConfig.aliAccount = "";
    }

    /** Claims the first level task (1.00) and opens the cash out of the level wallet. */
    private void toCashOut() {
        // Row 0's claim opens the success dialog, which is confirmed before the cash button is
        // tapped; layLevel then picks the level wallet in the type dialog.
        tapRow(0);
        click(dialog("txtMoney"), "txtConfirm");
        click("txtCash");
        Dialog type = dialog("levelBlance");
        click(type, "layLevel");
        click(type, "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
    }

    /** Waits for the cash out's real-name lookup to be kept. */
    private void realNameKept() {
        // The key is idCard followed by the uid; the wait ends once a non-empty value is stored.
        SdkTestSupport.idleUntil(() -> !PrefsManager.getInstance().getString("idCard" + uid).isEmpty());
    }

    private void pickAmount(int i) {
        RecyclerView grid = v("mRecy");
        // frame() lays the grid out first; getChildAt counts laid-out cells, so i is the i-th cell
        // shown.
        frame();
        grid.getChildAt(i).findViewById(AppUtils.getResourceId("txtMoney", "id")).performClick();
        idle();
    }

    /** The order of the code: bound phone, real name, bound account; an amount past the balance is refused. */
    @Test
    public void cashOutChecksPhoneRealNameAccountAndBalanceInOrder() throws Exception {
        open("35");
        tapRow(0);
        click(dialog("txtMoney"), "txtConfirm");
        click("txtCash");
        Dialog type = dialog("levelBlance");
        assertEquals("1.00", text(type, "levelBlance"));
        shot(type, "redpack_cash_type");
        click(type, "layLevel");
        click(type, "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
        assertEquals("1.00", text("txtYu"));
        // Cell 2 asks for more than the 1.00 balance, so the button reads as short of balance and
        // is disabled.
        pickAmount(2);
        assertEquals("余额不足", text("txtCashOut"));
        assertFalse(v("txtCashOut").isEnabled());
        // performClick runs the listener even on a disabled view, so the checks still run, and the
        // missing phone is reported before the balance.
        click("txtCashOut");
        toast("请先绑定手机号");
        bindPhone("13800138001");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
        click("txtCashOut");
        toast("请先完成实名认证");
        SdkTestSupport.idleUntil(() -> screen() instanceof RelNameIdentyView);
        type("editUserName", "张三");
        type("editID", ID);
        click("txtConfirm");
        click(dialog("txtContent"), "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
        realNameKept();
        click("txtCashOut");
        toast("请先授权支付宝提现账户");
        // With WeChat picked and nothing bound there, the account line and the refusal both turn
        // to WeChat.
        click("layWetChat");
        assertEquals("尚未设置微信提现账户", text("txtPayTypeInfo"));
        click("txtCashOut");
        toast("请先设置微信提现账户");
    }

    /** Withdraws the whole balance, then the same amount again is refused on the new balance. */
    @Test
    public void cashOutWithdrawsAndShowsTheNewBalance() throws Exception {
        open("35");
        // Seeded before reload() so the cash-out screen reads the real name, ID and Alipay
        // account; only the phone is left to bind.
        server.user(uid).put("realName", "张三");
        server.user(uid).put("idCard", ID);
        server.user(uid).put("aliAccount", "zhang@alipay.example");
        reload();
        toCashOut();
        realNameKept();
        click("txtCashOut");
        bindPhone("13800138002");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
        assertEquals("已绑定支付宝提现账户", text("txtPayTypeInfo"));
        // Cell 1 is 1 yuan, the whole 1.00 balance, as the confirm text shows.
        pickAmount(1);
        shot("redpack_cash_out");
        click("txtCashOut");
        Dialog tips = dialog("txtContent");
        assertEquals("本次提现1元。将于24小时内到账(可在明细查询审核进度)", text(tips, "txtContent"));
        shot(tips, "redpack_bind_tips");
        click(tips, "txtConfirm");
        toast("提现成功");
        assertEquals("0.00", text("txtYu"));
        // Wallet 1 is the one the level claim filled; at 0.00 the same amount is refused.
        assertEquals(new BigDecimal("0.00"), server.redPack.wallet(uid, "1"));
        click("txtCashOut");
        toast("余额不足");
    }

    /** The server's refusals of a withdrawal, the accounts having changed meanwhile: 30112, 30113, 30122. */
    @Test
    public void cashOutRefusalsReachTheirMessages() {
        open("35");
        server.user(uid).put("realName", "张三");
        server.user(uid).put("idCard", ID);
        server.user(uid).put("aliAccount", "zhang@alipay.example");
        server.redPack.bindWechat(uid);
        reload();
        toCashOut();
        realNameKept();
        click("txtCashOut");
        bindPhone("13800138004");
        SdkTestSupport.idleUntil(() -> screen() instanceof CashOutView);
        // The screen still sees every account bound and shows the confirm dialog; the server,
        // whose record is changed just before each tap, refuses.
        server.user(uid).remove("aliAccount");
        click("txtCashOut");
        click(dialog("txtContent"), "txtConfirm");
        toast("尚未绑定支付宝");
        click("layWetChat");
        server.user(uid).remove("wechatBound");
        click("txtCashOut");
        click(dialog("txtContent"), "txtConfirm");
        toast("尚未绑定微信");
        // Without the ID on the server, the refusal opens the real-name screen instead of showing
        // a toast.
        server.user(uid).remove("idCard");
        click("txtCashOut");
        click(dialog("txtContent"), "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof RelNameIdentyView);
    }

    /**
     * Level details list only today's records and the recharge wallet has none; pull-to-refresh
     * stops its spinner whether or not the server answers.
     */
    @Test
    public void cashDetailsShowTodaysRecordsPerWalletAndRefresh() throws Exception {
        open("35");
        toCashOut();
        // Yesterday's claim (local time) is not today's.
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        long sinceUtcMidnight = now % 86400000L;
        // Capping local at half of sinceUtcMidnight keeps local below it, so the offset stays
        // under one day.
        long local = Math.min(3600000L, sinceUtcMidnight / 2);
        // The zone puts local time just past midnight: 10 h after UTC midnight gives local = min(1
        // h, 5 h) = 1 h and an offset of 24 - 10 + 1 = 15 h, so the local time is 01:00 of the
        // next day.
        TimeZone.setDefault(new SimpleTimeZone((int) (86400000L - sinceUtcMidnight + local), "East"));
        try {
            Map<String, Object> old = new LinkedHashMap<>(server.redPack.changes(uid).get(0));
            // The copy of the first change record is dated now - local - 60000, one minute before
            // local midnight, so it falls on the previous local day.
            old.put("change_time", String.valueOf(now - local - 60000));
            server.redPack.changes(uid).add(0, old);
            click("txtLog");
            RecyclerView level = v("mRecy");
            SdkTestSupport.idleUntil(() -> level.getAdapter().getItemCount() == 1);
            frame();
            assertEquals("+1.00元", ((TextView) level.getChildAt(0).findViewById(AppUtils.getResourceId("txtMoney", "id"))).getText().toString());
            shot("redpack_cash_details");
            click("layRecharge");
            assertEquals(0, ((RecyclerView) v("mRecy2")).getAdapter().getItemCount());
        } finally {
            // Restored in finally so that a failed assertion does not leave the changed zone to
            // other tests.
            TimeZone.setDefault(zone);
        }
        // Pull to refresh, once with the server gone: the spinner stops either way.
        SwipeRefreshLayout swipe = v("mSwipRef2");
        pull(swipe);
        SdkTestSupport.idleUntil(() -> !swipe.isRefreshing());
        // With the server stopped, the second pull fails with the network error toast, and the
        // spinner is off after it too.
        server.stop();
        pull(swipe);
        toast("网络异常，请稍后再试");
        assertFalse(swipe.isRefreshing());
    }

    /** Plays the player's pull: the layout starts refreshing and tells its listener. */
    private static void pull(SwipeRefreshLayout swipe) {
        // setRefreshing does not call the listener, so the listener is read from the private
        // mListener field by reflection and called as a real pull would call it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The Alipay app is not here: its answer reaches the failure branch; its success marks Alipay bound. */
    @Test
    public void alipayAuthorisationFailsWithoutTheAppAndBindsOnItsSuccess() throws Exception {
        open("35");
        toCashOut();
        assertEquals("去授权", text("txtSetAccount"));
        click("laySetAccount");
        // With no Alipay app present, the tap ends in the failure text, and the button stays
        // enabled.
        SdkTestSupport.idleUntil(() -> text("txtSetAccount").equals("授权失败"));
        assertTrue(v("laySetAccount").isEnabled());
        // The callback is then called directly; the server stores alipay_ plus the auth_code, so
        // ac42 gives alipay_ac42.
        Bundle answer = new Bundle();
        answer.putString("auth_code", "ac42");
        ((CashOutView) screen()).openAuthCallback.onResult(9000, "success", answer);
        SdkTestSupport.idleUntil(() -> text("txtSetAccount").equals("已授权"));
        assertEquals("alipay_ac42", server.user(uid).get("aliAccount"));
        click("layWetChat");
        click("layAiPay");
        assertEquals("已绑定支付宝提现账户", text("txtPayTypeInfo"));
    }

    /** WeChat: a bound account shows as bound; real name and ID are set on SetPayTypeView. */
    @Test
    public void wechatAccountShowsBoundAndTakesTheRealName() throws Exception {
        open("35");
        server.redPack.bindWechat(uid);
        reload();
        toCashOut();
        click("layWetChat");
        assertEquals("已绑定微信提现账户", text("txtPayTypeInfo"));
        assertEquals("去查看", text("txtSetAccount"));
        click("laySetAccount");
        assertTrue(screen() instanceof SetPayTypeView);
        assertEquals("已绑定", text("txtWxSet"));
        click("txtfinish");
        toast("姓名不能为空");
        type("editWxName", "张三");
        click("txtfinish");
        toast("身份证号不能为空");
        type("editWxID", ID);
        click("txtfinish");
        click(dialog("txtContent"), "txtConfirm");
        toast("绑定成功");
        SdkTestSupport.idleUntil(() -> text("txtWxRealName").equals("张三"));
        assertEquals(ID, text("txtWxID"));
        assertEquals(ID, server.user(uid).get("idCard"));
        shot("redpack_pay_type_wechat");
    }

    /** Alipay: refused by the server for an account unbound meanwhile, the bind form takes account, name and ID. */
    @Test
    public void alipayAccountIsBoundAndShownMasked() throws Exception {
        server.redPack.signDays = 1;
        open("35");
        server.user(uid).put("aliAccount", "old@alipay.example");
        click("txtSign");
        click(dialog("txtLevelInfo"), "txtConfirm");
        click(dialog("txtRoleInfo"), "txtConfirm");
        click("txtSign");
        SdkTestSupport.idleUntil(() -> text("txtSign").equals("提现"));
        click("txtSign");
        bindPhone("13800138003");
        server.user(uid).put("realName", "张三");
        server.user(uid).put("idCard", ID);
        reopened();
        // Removed only after the reload, so the withdraw goes ahead on the screen and the server's
        // refusal leads to SetPayTypeView.
        server.user(uid).remove("aliAccount");
        click("txtSign");
        Dialog with = dialog("aliState");
        click(with, "layRecharge");
        click(with, "txtConfirm");
        SdkTestSupport.idleUntil(() -> screen() instanceof SetPayTypeView);
        click("txtfinish");
        toast("请输入支付宝账号");
        type("editAliAccount", "zhang@alipay.example");
        click("txtfinish");
        toast("姓名不能为空");
        type("editAliName", "张三");
        click("txtfinish");
        toast("身份证号不能为空");
        type("editAliID", ID);
        click("txtfinish");
        click(dialog("txtContent"), "txtConfirm");
        toast("绑定成功");
        // Only the first character of the account is shown, followed by six asterisks, while the
        // server keeps the account whole.
        SdkTestSupport.idleUntil(() -> text("txtAliAccount").equals("z******"));
        assertEquals("张三", text("txtAliName"));
        assertEquals("zhang@alipay.example", server.user(uid).get("aliAccount"));
        shot("redpack_pay_type_alipay");
    }

    /** Authorised in the tab, Alipay shows bound on the cash out opened next. */
    @Test
    public void alipayAuthorisedInTheTabShowsBoundOnCashOut() throws Exception {
        RedPackView tab = open("35");
        Bundle answer = new Bundle();
        answer.putString("auth_code", "ac7");
        tab.openAuthCallback.onResult(9000, "success", answer);
        assertEquals("授权成功", text(dialog("txt1"), "txt1"));
        shot(dialog("txt1"), "redpack_activity_over");
        click(dialog("txt1"), "txtConfirm");
        // Confirming makes the tab load its task list again; the wait counts calls ending in
        // getRedPackTaskListInfo until the second one, the first being the opening load.
        SdkTestSupport.idleUntil(() -> server.calls.stream().filter(c -> c.endsWith("getRedPackTaskListInfo")).count() == 2);
        reopened();
        toCashOut();
        assertEquals("已绑定支付宝提现账户", text("txtPayTypeInfo"));
        assertEquals("alipay_ac7", SdkConfig.aliAccount);
    }
}
