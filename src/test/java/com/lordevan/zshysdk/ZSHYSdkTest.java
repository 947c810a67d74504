/*
 * Runs the SDK singleton's init and commitRoleInfo under Robolectric against a local StubServer,
 * then checks where the answers land: the static fields of SdkConfig, the listener's code and
 * description, the devices and roles the server recorded, and the SpHelper store. Each test gets
 * its own server and a fresh Activity from setUp. init() blocks by idling until the listener has
 * set code. Tests change server.game before calling init() so the server's answer carries the
 * change.
 */
package com.lordevan.zshysdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.stub.OaidProvider;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** init and commitRoleInfo through ZSHYSdk against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZSHYSdkTest {
    private StubServer server;
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so code and desc start out null; init() waits
     * until the listener has set code.
     */
    private String code;
    private String desc;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // initWithoutServerAnswersNetworkError has already stopped the server before this runs.
        server.stop();
    }

    private void init() {
        ZSHYSdk.getInstance().init(activity, (c, d) -> {
            code = c;
            desc = d;
        });
        // Init answers asynchronously, so the wait is on the listener rather than a fixed delay;
        // SdkConfig is read only after the answer has been applied.
        SdkTestSupport.idleUntil(() -> code != null);
    }

    @Test
    public void initKeepsTheServersSettings() {
        // Only these two switches differ from the server's defaults; the asserts below expect
        // every other switch at 1.
        server.game.switches.put("isOpenGift", 0);
        server.game.switches.put("isCloseBindPhone", 1);
        init();
        assertEquals(ResponseCode.SUCCESS, code);
        assertEquals(1, SdkConfig.isOpenWelfare);
        assertEquals(0, SdkConfig.isOpenGift);
        // Compared as Integer objects, so a null field fails the assert instead of being unboxed.
        assertEquals(Integer.valueOf(1), SdkConfig.isOpenRecommend);
        assertEquals(Integer.valueOf(1), SdkConfig.isOpenRedPack);
        assertEquals(1, SdkConfig.isOpenFlashSale);
        assertEquals(1, SdkConfig.isOpenPlatformCurrency);
        assertEquals(1, SdkConfig.isOpenInvite);
        assertEquals(1, SdkConfig.isOpenSignIn);
        assertEquals(1, SdkConfig.isCloseBindPhone);
        assertEquals(0, SdkConfig.signTipsState);
        assertEquals("800012345", SdkConfig.customerServiceQq);
        assertEquals("zshy_kefu", SdkConfig.customerServiceWeChat);
        assertEquals("5", SdkConfig.realNameCouponMoney);
        assertEquals("30", SdkConfig.realNameCouponCondition);
        assertEquals("", SdkConfig.h5GameUrl);
        // The activation carried the device id and the OAID as tdid.
        assertEquals(OaidProvider.oaid, server.game.devices.get(SdkConfig.deviceId));
    }

    @Test
    public void initMarksAnH5Game() {
        server.game.h5GameUrl = "http://127.0.0.1/h5/";
        init();
        assertEquals("http://127.0.0.1/h5/", SdkConfig.h5GameUrl);
    }

    @Test
    public void initRefusedReachesTheListener() {
        // The listener gets the server's refusal code and message unchanged.
        server.game.refuseInit(ResponseCode.Init.GAME_CONFIGURATION_IS_EMPTY, "游戏配置为空");
        init();
        assertEquals("30035", code);
        assertEquals("游戏配置为空", desc);
    }

    @Test
    public void initWithoutServerAnswersNetworkError() {
        // With the server gone the request can't connect, and the listener receives NetWorkError,
        // so the wait in init() still ends.
        server.stop();
        init();
        assertEquals(ResponseCode.NetWorkError, code);
    }

    @Test
    public void commitRoleInfoReachesTheServerAndIsKept() {
        RoleInfo role = new RoleInfo();
        role.setUid("10001");
        role.setRoleId("r7");
        role.setRoleName("Hero");
        role.setRoleLev("12");
        role.setGameServerId("s3");
        // There is no init before this call in this test.
        ZSHYSdk.getInstance().commitRoleInfo(role);
        // The post is asynchronous; wait until the server holds a role under uid 10001.
        SdkTestSupport.idleUntil(() -> server.game.role("10001") != null);
        assertEquals("Hero", server.game.role("10001").get("roleName"));
        assertEquals("s3", server.game.role("10001").get("gameServerId"));
        // The role is also kept locally under the key "roleInfo" and read back as a RoleInfo.
        RoleInfo kept = (RoleInfo) SpHelper.getObject(AppUtils.getContext(), "roleInfo");
        assertEquals("r7", kept.getRoleId());
    }
}
