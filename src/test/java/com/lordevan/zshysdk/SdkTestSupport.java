package com.lordevan.zshysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.listener.LoginListener;
import com.lordevan.zshysdk.stub.OaidProvider;
import com.lordevan.zshysdk.stub.StubServer;
import com.lordevan.zshysdk.unique.UniqueOaidHelper;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PrefsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For tests and the example under Robolectric: starts the backend stand-in and points the SDK at
 * it, installs the device OAID stand-in, and idles the main looper until an answer has come.
 */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /**
     * Starts a stand-in server and sets SdkConfig.baseUrl to it (the caller stops it), registers
     * the OAID stand-in as the device's identifier service, and removes the SDK's overlays.
     */
    public static StubServer startServer() throws IOException {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // This registers OaidProvider under UniqueOaidHelper.AUTHORITY, so the SDK's identifier
        // lookup resolves to it under Robolectric.
        Robolectric.setupContentProvider(OaidProvider.class, UniqueOaidHelper.AUTHORITY);
        StubServer server = new StubServer().start();
        SdkConfig.baseUrl = server.url();
        // Overlays an earlier test left in the SDK's singletons (they outlive a test's activity).
        FloatBallManager.getInstance().removeAll();
        // PrefsManager keeps the preferences of the first test's application: start each test fresh.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        // This runs what removeAll and the setup posted before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    /**
     * Runs the main looper's due tasks until done holds: ApiClient answers on the main thread
     * after the call ran on an io thread. Fails after 30 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        // A wall-clock deadline, not a looper-time one. The answer comes from an io thread running
        // in real time, and idle() never advances the paused looper clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 30 s");
            }
            // idle() runs only the tasks already due, so posts with a delay wait here until
            // something calls idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives the io thread time to finish between checks.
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
        // The result of mkdirs is ignored. An existing folder is fine, and a real failure shows as
        // the FileOutputStream exception.
        png.getParentFile().mkdirs();
        // Width and height are 0 until the view is laid out, and createBitmap throws on a zero
        // size, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /**
     * ZSHYSdk init, then the login of a fresh account through the login screens as a player does
     * it, on a device with no saved account (as each test starts): the stand-in makes a new guest
     * account, whose name and password are typed on the account login screen. Returns the LoginInfo the game's LoginListener got, once the login screens are
     * gone and the float ball shows (SdkConfig.uid then holds its uid).
     */
    public static LoginInfo login(StubServer server, Activity activity) {
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // record their results.
        final String[] initCode = new String[1];
        ZSHYSdk.getInstance().init(activity, (code, desc) -> initCode[0] = code);
        idleUntil(() -> initCode[0] != null);

        final LoginInfo[] info = new LoginInfo[1];
        ZSHYSdk.getInstance().login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                info[0] = loginInfo;
            }

            @Override
            public void onFailed(String code, String message) {
                throw new AssertionError("login failed: " + code + " " + message);
            }
        });
        // Index 1 of the guest array is typed as the account name and index 2 as the password.
        String[] guest = server.login.newGuest();
        // This opens the account login screen, whose fields are typed into below.
        click(activity, "txtAccount");
        type(activity, "txtAccount", guest[1]);
        type(activity, "txtPwd", guest[2]);
        click(activity, "txtLogin");
        // The login request leaves only after the dialog's delay. idleUntil never moves looper
        // time, so without this call it would time out.
        waitLoggingIn();
        // All three conditions are needed. The listener's answer alone could come while the login
        // screens still show, before the ball is in place.
        idleUntil(() -> info[0] != null && FloatBallManager.getInstance().getLoginView() == null
                && activity.findViewById(AppUtils.getResourceId("layBall", "id")) != null);
        return info[0];
    }

    /** Clicks the view with this id name in the activity's window. */
    public static void click(Activity activity, String id) {
        View view = activity.findViewById(AppUtils.getResourceId(id, "id"));
        if (view == null) {
            throw new AssertionError("no view " + id + " on screen");
        }
        // performClick runs the listener at once, and idle then runs what it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the EditText with this id name in the activity's window. */
    public static void type(Activity activity, String id, String text) {
        EditText edit = activity.findViewById(AppUtils.getResourceId(id, "id"));
        if (edit == null) {
            throw new AssertionError("no field " + id + " on screen");
        }
        // setText sends no key events, so only text watchers see the change.
        edit.setText(text);
    }

    /** Lets the logging-in dialog's delay (delayed_login_duration) pass, so its request goes out. */
    public static void waitLoggingIn() {
        // idleFor moves the paused looper clock forward, so the delayed task runs at its due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                AppUtils.getInteger(AppUtils.getResourceId("delayed_login_duration", "integer"))));
    }
}
