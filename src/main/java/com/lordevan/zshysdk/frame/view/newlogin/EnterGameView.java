/*
 * Shows the account name and password issued by registration and completes the login once the user
 * agrees to the terms. Entering the game stores the session in SdkConfig, saves the account as a
 * visitor login with an empty phone, captures the form to an image on a worker thread and notifies
 * the game. A main-looper handler shows a toast when the image was saved. Back returns to
 * VeryCodeView, and the agreement link opens UserAgreeView with the same register body.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.AliRiskReporter;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.result.ResultRegisterBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.BitmapUtil;
import com.lordevan.zshysdk.utils.ToastUtils;

public class EnterGameView extends BaseView implements View.OnClickListener {
    private ImageView back_iv;
    private TextView txtEnterGame, txtAccount, txtPassword, txtUserAgree;
    private LinearLayout mRootLl;
    private CheckBox mCheckBox;
    private Activity mActivity;
    private LoginContainerView mContainer;
    /**
     * The registration result supplies the displayed credentials, the saved account and the
     * register flag read in loginSuccess.
     */
    private ResultRegisterBody body;

    public EnterGameView(Activity activity, LoginContainerView containerView, ResultRegisterBody registerBody) {
        super(activity);
        this.mActivity = activity;
        this.mContainer = containerView;
        this.body = registerBody;
        init();
    }

    private void init() {
        inflate(AppUtils.getContext(),
                AppUtils.getResourceId("view_enter_game", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtEnterGame = findViewById(AppUtils.getResourceId("txtEnterGame", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtPassword = findViewById(AppUtils.getResourceId("txtPassword", "id"));
        mRootLl = findViewById(AppUtils.getResourceId("root_ll", "id"));
        mCheckBox = findViewById(AppUtils.getResourceId("mCheckBox", "id"));
        txtUserAgree = findViewById(AppUtils.getResourceId("txtUserAgree", "id"));
        // setFlags replaces the paint's whole flag set, leaving only underline set on the
        // agreement link.
        txtUserAgree.getPaint ().setFlags (Paint.UNDERLINE_TEXT_FLAG);

        back_iv.setOnClickListener(this);
        txtEnterGame.setOnClickListener(this);
        txtUserAgree.setOnClickListener(this);

        txtAccount.setText(body.getUserName());
        txtPassword.setText(body.getPwd());
    }

    /**
     * 注册成功，保存截屏
     */
    private void saveCapture() {
        // The drawing cache is read here, before the views are removed; the bitmap is copied
        // before the cache is disabled, because disabling it frees the cached bitmap.
        mRootLl.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(mRootLl.getDrawingCache());
        mRootLl.setDrawingCacheEnabled(false);
        // 启动线程保存截屏
        new Thread(new Runnable() {
            @Override
            public void run() {
                // BitmapUtil.saveBitmap runs off the UI thread; its boolean result becomes message
                // 0 for saved and 1 for not saved.
                if (BitmapUtil.saveBitmap(bitmap)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Bound to the main looper so the toast runs on the UI thread even though the message comes
     * from the worker thread; only what 0 produces a toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("capture_saved", "string")));
            }
        }
    };

    /**
     * 登录成功，回调通知游戏
     */
    private void loginSuccess(String uid, String token) {
        // The registration risk report is sent only when a listener exists and the body marks this
        // as a registration, using the session id and the uid set in onClick.
        final LoginInfo loginInfo = new LoginInfo(uid, token);
        if (ZSHYSdk.getInstance().loginListener != null) {
            ZSHYSdk.getInstance().loginListener.onSuccess(loginInfo);
            if (body.isRegister()) {
                //注册成功，上报风控
                AliRiskReporter.getInstance().reportAliSession(SdkConfig.aliSessionId, SdkConfig.uid);
            }
        }
        // pendingRegister is cleared, the login view removed and the float ball shown even when no
        // game callback is registered.
        SdkConfig.pendingRegister = false;
        FloatBallManager.getInstance().showFloatBall();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Back pushes a new VeryCodeView rather than restoring an earlier one.
            mContainer.pushView(new VeryCodeView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("txtEnterGame", "id")) {
            // The agreement box gates everything: while it is unchecked nothing is stored, and
            // only a toast is shown.
            if (mCheckBox.isChecked()){
                SdkConfig.token = body.getToken();
                SdkConfig.uid = body.getUid();
                SdkConfig.userName  = body.getUserName();
                AccountDao.saveAccount(body.getUid(), body.getUserName(), body.getPwd(), body.getToken(),
                        AppUtils.getString(AppUtils.getResourceId("login_type_visitor", "string")), "");
                // The credentials are saved and the screen captured before the callback runs and
                // the views are removed.
                saveCapture();
                loginSuccess(body.getUid(), body.getToken());
            }else {
                ToastUtils.showLong ("注册需同意服务协议");
            }
        } else if (v.getId() == AppUtils.getResourceId("txtUserAgree", "id")) {
            // The register body is handed to UserAgreeView together with 1, 0 and an empty string.
            mContainer.pushView(new UserAgreeView(mActivity, mContainer, 1, 0, "", body));
        }
    }
}
