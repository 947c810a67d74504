package com.lordevan.zshysdk.example;

import android.view.KeyEvent;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example game under Robolectric with the backend stand-in, prints each answer the SDK
 * gives and writes a screenshot of the window to target/screens/example-init.png. Start it with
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
            SdkTestSupport.idleUntil(() -> !game.answers.isEmpty());
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            for (String answer : game.answers) {
                System.out.println("example: " + answer);
            }
            System.out.println("example: screenshot " + SdkTestSupport.screenshot(game.getWindow().getDecorView(), "example-init"));
        } finally {
            server.stop();
        }
    }
}
