package com.lordevan.zshysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The H5 game shell: ZSHYSdk.init with the stand-in's h5GameUrl starts it, and the page's
 * zshyapp:// links (handed to its WebViewClient, as Robolectric's WebView loads no page) reach
 * their SDK calls and answer the page through javascript: URLs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebGameActivityTest {
    private static final String GAME_URL = "http://127.0.0.1/h5/index.html";
    private StubServer server;
    private Activity game;
    private WebGameActivity shell;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        server.game.h5GameUrl = GAME_URL;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] code = new String[1];
        ZSHYSdk.getInstance().init(game, (c, d) -> code[0] = c);
        SdkTestSupport.idleUntil(() -> code[0] != null);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), started.getComponent().getClassName());
        shell = Robolectric.buildActivity(WebGameActivity.class, started).setup().get();
        page = shell.findViewById(AppUtils.getResourceId("web_game_view", "id"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page opens a link, as its script would. */
    private boolean open(String url) {
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private String lastLoaded() {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void initStartsTheGamePage() throws Exception {
        assertEquals(GAME_URL, lastLoaded());
        SdkTestSupport.screenshot(shell.getWindow().getDecorView(), "h5-game");
    }

    @Test
    public void switchAccountLoadsTheGamePageAgain() {
        page.loadUrl("javascript:somethingElse()");
        assertTrue(open("zshyapp://switchAccount"));
        assertEquals(GAME_URL, lastLoaded());
    }

    @Test
    public void payLinkLackingAParameterShowsTheShellsMessage() {
        int calls = server.calls.size();
        assertTrue(open("zshyapp://pay?amount=6&productName=%E9%92%BB%E7%9F%B3&roleName=Hero&roleId=r7&serverId=s3&billno=b1"));
        assertEquals("支付拉起异常，请稍后重试或联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void backKeyExitsThroughOnExit() {
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {-1};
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
        assertEquals("javascript:exitResult()", lastLoaded());
        assertTrue(shell.isFinishing());
        assertEquals(0, exitStatus[0]);
    }
}
