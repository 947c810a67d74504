/*
 * Drives the SDK through a game's calls in a fixed chain. onCreate builds the text screen, then
 * calls init. Login runs only after init answers SUCCESS. A successful login reports the role and
 * places an order, both with the uid it returned. The back key asks the SDK to exit. Every
 * callback goes through answer(), which records the text in the public list, so a driver can wait
 * on its size, and shows it on screen.
 */
package com.lordevan.zshysdk.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.listener.InitListener;
import com.lordevan.zshysdk.listener.LoginListener;
import com.lordevan.zshysdk.listener.OnExitListener;
import com.lordevan.zshysdk.listener.PayListener;
import com.lordevan.zshysdk.listener.ResponseCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An example game: a plain screen that calls the SDK as a game does and shows each answer on it.
 * RunExample starts it under Robolectric with the backend stand-in.
 */
public class ExampleGameActivity extends Activity {
    /** Each answer the SDK gave, in order. */
    public final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * Set in onCreate before init is called, so answer() can always append to it from the SDK's
     * callbacks.
     */
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setBackgroundColor(Color.WHITE);
        screen.setTextColor(Color.BLACK);
        screen.setPadding(24, 24, 24, 24);
        screen.setText("ZSHY example game\n");
        setContentView(screen);

        // The SDK keeps this Activity; its login and pay screens later open on it.
        ZSHYSdk.getInstance().init(this, new InitListener() {
            @Override
            public void onResp(String code, String desc) {
                answer("init: " + code + " " + desc);
                // Any other code ends the chain here, with only the init answer recorded.
                if (ResponseCode.SUCCESS.equals(code)) {
                    login();
                }
            }
        });
    }

    private void login() {
        ZSHYSdk.getInstance().login(this, new LoginListener() {
            @Override
            public void onSuccess(LoginInfo info) {
                answer("login: uid " + info.getUid() + " token " + info.getToken());
                // The role goes out first, then the order; both reuse the uid from this login
                // answer.
                commitRole(info.getUid());
                pay(info.getUid());
            }

            @Override
            public void onFailed(String code, String message) {
                answer("login failed: " + code + " " + message);
            }
        });
    }

    /** Reports the player's role; the SDK's red-pack and sign-in screens read it. */
    private void commitRole(String uid) {
        RoleInfo role = new RoleInfo();
        role.setUid(uid);
        role.setGameServerId("1");
        role.setGameServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLev("1");
        ZSHYSdk.getInstance().commitRoleInfo(role);
        answer("role info: " + role.getRoleName() + " (" + role.getRoleId() + ") reported");
    }

    /** Buys 60 元宝 for 6 yuan; the SDK's pay panel takes over until PayListener answers. */
    private void pay(String uid) {
        PaymentInfo order = new PaymentInfo();
        order.setUid(uid);
        // The game's own bill number: "EX" plus the current time in milliseconds, so each run
        // sends a new one.
        order.setCpBillNo("EX" + System.currentTimeMillis());
        // The amount and all other order fields are strings; "6" with the subject 60元宝 is the 6
        // yuan order.
        order.setOrderAmount("6");
        order.setSubject("60元宝");
        order.setServerId("1");
        order.setServerName("一区");
        order.setRoleId("r1");
        order.setRoleName("勇者");
        order.setRoleLevel("1");
        ZSHYSdk.getInstance().pay(this, order, new PayListener() {
            @Override
            public void onSuccess(String cpTradeNo) {
                answer("pay: success " + cpTradeNo);
            }

            @Override
            public void onFailed(String code, String desc) {
                answer("pay failed: " + code + " " + desc);
            }
        });
    }

    /** The back key asks the SDK to exit; its answer closes the game. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the Activity is not finished by the default
        // handling; it closes only when the SDK calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ZSHYSdk.getInstance().onExit(this, new OnExitListener() {
                @Override
                public void onExit() {
                    answer("exit");
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The list is written before the screen; being a CopyOnWriteArrayList, it can be read from
     * another thread while callbacks add to it.
     */
    private void answer(String text) {
        answers.add(text);
        screen.append(text + "\n");
    }
}
