package com.lordevan.zshysdk.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lordevan.zshysdk.SdkTestSupport;
import com.lordevan.zshysdk.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the example game under Robolectric with the backend stand-in, prints each answer the SDK
 * gives and writes a screenshot of the window to target/example-init.png. Start it with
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
            for (String answer : game.answers) {
                System.out.println("example: " + answer);
            }
            screenshot(game.getWindow().getDecorView(), new File("target/example-init.png"));
        } finally {
            server.stop();
        }
    }

    private static void screenshot(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("example: screenshot " + png.getPath());
    }
}
