package com.lordevan.zshysdk.example;

import android.view.KeyEvent;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example game under Robolectric with the backend stand-in, prints each answer the SDK
 * gives and writes a screenshot of the window to target/screens/example-login.png. Start it with
 * mvn -q test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample {

    @Test
    public void run() throws Exception {
        StubServer server = SdkTestSupport.startServer();
        try {
            final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            // The first answer is init's; login waits on it.
            SdkTestSupport.idleUntil(() -> !game.answers.isEmpty());
            // The player's part: account login with an account the stand-in made.
            String[] account = server.login.newGuest();
            // The new account's coins are set before pay checks the order, so the panel has a
            // balance to pay with.
            server.pay.setCoins(account[0], "100", "0");
            SdkTestSupport.click(game, "txtAccount");
            SdkTestSupport.type(game, "txtAccount", account[1]);
            SdkTestSupport.type(game, "txtPwd", account[2]);
            SdkTestSupport.click(game, "txtLogin");
            SdkTestSupport.waitLoggingIn();
            // A second answer is the login result.
            SdkTestSupport.idleUntil(() -> game.answers.size() > 1);
            // The player's part in the pay panel: pay with platform coins.
            SdkTestSupport.idleUntil(() -> game.findViewById(AppUtils.getResourceId("txtPay", "id")) != null);
            // This shot is taken while the pay panel is open. The one below is taken after paying.
            System.out.println("example: screenshot " + SdkTestSupport.screenshot(game.getWindow().getDecorView(), "example-pay"));
            SdkTestSupport.click(game, "layPayBi");
            SdkTestSupport.click(game, "txtPay");
            // Four answers means the pay result has come: init, login, role info and pay.
            SdkTestSupport.idleUntil(() -> game.answers.size() > 3);
            for (String answer : game.answers) {
                System.out.println("example: " + answer);
            }
            System.out.println("example: screenshot " + SdkTestSupport.screenshot(game.getWindow().getDecorView(), "example-login"));
            // Calling onKeyDown directly runs onExit synchronously here, so the last answer is
            // "exit".
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            System.out.println("example: " + game.answers.get(game.answers.size() - 1));
        } finally {
            // The server stops in finally, so a failed wait does not leave it running.
            server.stop();
        }
    }
}
