package com.lordevan.zshysdk.frame.view.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The login jobs through ZSHYSdk.login and the login screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountLoginEndsInTheListenerAndTheBall() throws Exception {
        LoginInfo info = SdkTestSupport.login(server, activity);
        assertNotNull(server.login.accounts.get(info.getUid()));
        assertEquals(server.login.accounts.get(info.getUid()).token, info.getToken());
        assertEquals(info.getUid(), SdkConfig.cpKey);
        assertEquals(info.getUid(), AccountDao.getFirstAccount().getUid());
        assertNotNull(activity.findViewById(AppUtils.getResourceId("layBall", "id")));
        SdkTestSupport.screenshot(activity.getWindow().getDecorView(), "login-ball");
    }
}
