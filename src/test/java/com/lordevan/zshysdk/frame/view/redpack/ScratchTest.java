package com.lordevan.zshysdk.frame.view.redpack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    static android.app.Dialog dlg(String id) {
        SdkTestSupport.idleUntil(() -> { android.app.Dialog x = org.robolectric.shadows.ShadowDialog.getLatestDialog(); return x != null && x.isShowing() && x.findViewById(AppUtils.getResourceId(id, "id")) != null; });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void scratch() throws Exception {
        StubServer server = SdkTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] code = {null};
        ZSHYSdk.getInstance().init(activity, (c, d) -> code[0] = c);
        SdkTestSupport.idleUntil(() -> code[0] != null);
        SdkConfig.cpKey = "10001";
        RoleInfo role = new RoleInfo();
        role.setUid("10001");
        role.setRoleId("r7");
        role.setRoleName("Hero");
        role.setRoleLev("35");
        role.setGameServerId("s3");
        ZSHYSdk.getInstance().commitRoleInfo(role);
        SdkTestSupport.idleUntil(() -> server.game.role("10001") != null);
        RedPackView view = new RedPackView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        TextView balance = view.findViewById(AppUtils.getResourceId("txtBalance", "id"));
        SdkTestSupport.idleUntil(() -> balance.getText().length() > 0);
        SdkTestSupport.idleUntil(() -> view.signInInfoBody != null);
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), "scratch_redpack");
        android.view.View status = ((android.support.v7.widget.RecyclerView) view.findViewById(AppUtils.getResourceId("mRecy", "id"))).getChildAt(0).findViewById(AppUtils.getResourceId("txtStatus", "id"));
        status.performClick();
        android.app.Dialog d = dlg("txtMoney");
        System.out.println("MONEY " + ((TextView) d.findViewById(AppUtils.getResourceId("txtMoney", "id"))).getText() + " bal " + balance.getText());
        SdkTestSupport.screenshot(d.getWindow().getDecorView(), "scratch_receive");
        d.findViewById(AppUtils.getResourceId("txtConfirm", "id")).performClick();
        // daily sign: bind role
        view.findViewById(AppUtils.getResourceId("txtSign", "id")).performClick();
        android.app.Dialog ask = dlg("txtLevelInfo");
        SdkTestSupport.screenshot(ask.getWindow().getDecorView(), "scratch_ask");
        ask.findViewById(AppUtils.getResourceId("txtConfirm", "id")).performClick();
        android.app.Dialog succ = dlg("txtRoleInfo");
        SdkTestSupport.screenshot(succ.getWindow().getDecorView(), "scratch_singin_succ");
        succ.findViewById(AppUtils.getResourceId("txtConfirm", "id")).performClick();
        server.redPack.signDays = 1;
        view.findViewById(AppUtils.getResourceId("txtSign", "id")).performClick();
        SdkTestSupport.idleUntil(() -> view.signInInfoBody.getStatus() == 2);
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), "scratch_signed");
        com.lordevan.zshysdk.db.AccountDao.saveAccount("10001", "acc", "pwd", "tok", "1", "13800000000");
        view.findViewById(AppUtils.getResourceId("txtSign", "id")).performClick();
        android.app.Dialog with = dlg("wxState");
        SdkTestSupport.screenshot(with.getWindow().getDecorView(), "scratch_with");
        with.findViewById(AppUtils.getResourceId("layRecharge", "id")).performClick();
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("CALLS " + server.calls);
        server.stop();
    }
}
