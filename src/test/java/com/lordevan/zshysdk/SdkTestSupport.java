package com.lordevan.zshysdk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.stub.OaidProvider;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.unique.UniqueOaidHelper;
import com.lordevan.zshysdk.utils.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * For tests and the example under Robolectric: starts the backend stand-in and points the SDK at
 * it, installs the device OAID stand-in, and idles the main looper until an answer has come.
 */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /**
     * Starts a stand-in server and sets SdkConfig.baseUrl to it (the caller stops it), and
     * registers the OAID stand-in as the device's identifier service.
     */
    public static StubServer startServer() throws IOException {
        AppUtils.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(OaidProvider.class, UniqueOaidHelper.AUTHORITY);
        StubServer server = new StubServer().start();
        SdkConfig.baseUrl = server.url();
        return server;
    }

    /**
     * Runs the main looper's due tasks until done holds: ApiClient answers on the main thread
     * after the call ran on an io thread. Fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Draws view into target/screens/NAME.png and returns the file's path. Needs the test class
     * to run in @GraphicsMode(NATIVE) for the picture to show what is drawn.
     */
    public static String screenshot(View view, String name) throws IOException {
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }
}
