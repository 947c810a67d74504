/*
 * Second step of phone login: shows the number the code went to, reads the code from a split
 * input, and logs in with the phone and the code. A countdown starts when the screen is built, and
 * the resend button works again only after it ends. When the code is complete, the container is
 * hidden, LoggingInDialog is shown and login is posted on mHandler after a configured delay, which
 * the dialog's switch-account action can cancel. Success stores the token, uid and phone in
 * SdkConfig and AccountDao, calls the SDK login listener and shows the float ball. Failures map
 * error codes to toasts and show the container again.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.AliRiskReporter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.result.ResultLoginBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.LockAccountDialog;
import com.lordevan.zshysdk.widget.LoggingInDialog;
import com.lordevan.zshysdk.widget.OnInputCompleteListener;
import com.lordevan.zshysdk.widget.SplitEditTextView;

import org.json.JSONObject;

/**
 * @Description 首次登录、验证码登录、切换账号第一个界面
 */
public class PhoneLoginView extends BaseView implements View.OnClickListener {

    private ImageView back_iv;    //返回按钮
    private TextView txtPhone;    //展示提示手机号
    private SplitEditTextView txtSplitTextView;   //验证码分段输入框
    private TextView txtGetCode;  //获取短信验证码

    /**
     * Written by the input listener and read by login when the delayed task runs.
     */
    private String verificationCode;
    private String mPhone;

    private LoginContainerView mContainer;
    private Activity mActivity;

    /**
     * Carries the delayed login task. destroy sets it to null once login has succeeded.
     */
    protected Handler mHandler = new Handler();
    // 验证码输入完成后延时触发登录
    private Runnable mLoginTask = new Runnable() {
        @Override
        public void run() {
            login(mPhone);
        }
    };
    private LoggingInDialog mDialog;
    /**
     * Holds the 0 or 1 computed by FirstLoginView. loginSuccess reports the risk session only for
     * 0.
     */
    private int mPhoneType;

    public PhoneLoginView(Activity context, LoginContainerView container, String phone, int phoneType) {
        super(context);
        mActivity = context;
        mContainer = container;
        mPhone = phone;
        mPhoneType = phoneType;
        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_phone_login", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtPhone = findViewById(AppUtils.getResourceId("txtPhone", "id"));
        txtPhone.setText("已发送6位验证码至" + mPhone);
        txtSplitTextView = findViewById(AppUtils.getResourceId("txtSplitTextView", "id"));
        txtGetCode = findViewById(AppUtils.getResourceId("txtGetCode", "id"));

        back_iv.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        txtSplitTextView.setInputBoxStyle(3);
        txtSplitTextView.setOnInputListener(new OnInputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                verificationCode = code;
                showDialog();
            }
        });

        //读秒
        showCountDown();
    }

    /**
     * Called only at the end of loginSuccess, and it drops the handler reference.
     */
    private void destroy() {
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Back builds a FirstLoginView with firstLogin 0, which hides its back button, and
            // prefills it with the same phone.
            mContainer.pushView(new FirstLoginView(mActivity, mContainer, 0, mPhone));
        } else if (v.getId() == AppUtils.getResourceId("txtGetCode", "id")) {
            getVerificationCode(mPhone);
        }
    }


    /**
     * Requests the same SMS type as FirstLoginView, without a progress dialog. It can only be
     * reached once the countdown has re-enabled the button, and the countdown restarts only on a
     * successful send.
     */
    private void getVerificationCode(String phone) {
        ApiClient.getInstance().sendSmsCode(
                RequestBuilder.getInstance().buildVerificationCodeRequest(
                        phone,
                        AppUtils.getString(AppUtils.
                                getResourceId("verification_code_phone_login", "string"))),
                new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject body) {

                        ToastUtils.showLong(AppUtils.
                                getString(AppUtils.
                                        getResourceId("verification_code_sent", "string")));
                        showCountDown();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Codes other than these three show no message, and the button stays
                        // enabled.
                        if (errorCode.equals(ResponseCode.SendMsg.VERIFICATION_CODE_EXIST)) {
                            ToastUtils.showLong(AppUtils.
                                    getString(AppUtils.
                                            getResourceId("verification_code_exist", "string")));
                        } else if (errorCode.equals(ResponseCode.SendMsg.SMS_SEND_ERROR)) {
                            ToastUtils.showLong(AppUtils.
                                    getString(AppUtils.
                                            getResourceId("verification_code_send_error", "string")));
                        } else if (errorCode.equals(ResponseCode.SendMsg.SMS_TYPE_ERROR)) {
                            ToastUtils.showLong(AppUtils.
                                    getString(AppUtils.
                                            getResourceId("verify_type_error", "string")));
                        }

                    }
                });
    }

    /**
     * 读秒
     */
    public void showCountDown() {
        // The disabled background is applied on each tick. onFinish restores the enabled
        // background and enabled state together.
        txtGetCode.setEnabled(false);
        new CountDownTimer(AppUtils.getInteger(AppUtils.getResourceId("sms_count_down", "integer")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                txtGetCode.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
            }

            @Override
            public void onFinish() {
                txtGetCode.setText("重新获取");
                txtGetCode.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                txtGetCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * The container is hidden so that only the dialog is visible. The login request waits
     * delayed_login_duration milliseconds, and during that wait the switch-account action can stop
     * it.
     */
    public void showDialog() {
        mContainer.setVisibility(View.GONE);
        mDialog = new LoggingInDialog(mActivity, new LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(LoggingInDialog dialog) {
                // Removing the callback only helps before the task has run. Once login has
                // started, the request continues even though the container comes back.
                mHandler.removeCallbacks(mLoginTask);
                mContainer.setVisibility(View.VISIBLE);
            }
        });
        mDialog.show();
        mHandler.postDelayed(mLoginTask, AppUtils.getInteger(AppUtils.getResourceId("delayed_login_duration", "integer")));
    }

    /**
     * Dismisses only if the dialog is showing, so it is safe to call twice. The failure branches
     * call it; it shows the login screen again.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The container is shown again whether or not the dialog was open.
        mContainer.setVisibility(View.VISIBLE);
    }


    /**
     * 登陆
     *
     * @param phone 手机号
     */
    public void login(final String phone) {
        // The request pairs the phone with the stored verificationCode and the
        // phone-verification-code login type.
        ApiClient.getInstance().login(
                RequestBuilder.getInstance().buildLoginRequest(phone, verificationCode, AppUtils.getString(AppUtils.getResourceId("login_type_phone_verification_code", "string"))),
                new BaseObserver<ResultLoginBody>() {
                    @Override
                    public void onSuccess(ResultLoginBody body) {
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_success", "string")));
                        // loginSuccess runs before the float ball is shown, so the session values
                        // are already in SdkConfig by then.
                        loginSuccess(phone, body);
                        FloatBallManager.getInstance().showFloatBall();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Every branch closes the dialog and restores the container.
                        // ACCOUNT_CLOSED closes first and then opens LockAccountDialog instead of
                        // showing a toast.
                        switch (errorCode) {
                            case ResponseCode.Login.ACCOUNT_OR_PWD_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_or_pwd_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.ACCOUNT_CLOSED:
                                dismissDialog();
                                new LockAccountDialog(mActivity).show();
                                break;
                            case ResponseCode.Login.ACCOUNT_NOT_EXIST:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_not_exist", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.REQUEST_PARAMS_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.SIGNATURE_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("signature_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.LOGIN_TYPE_EXCEPTION:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_type_exception", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.PHONE_NUM_NO_EXIST:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_EXPIRED:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                                dismissDialog();
                                break;
                            default:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                                dismissDialog();
                                break;
                        }
                    }
                });
    }

    /**
     * 登陆成功处理
     */
    private void loginSuccess(String phone, ResultLoginBody body) {

        // SdkConfig.phone is filled from body.getPhone(), and the same value is saved as the last
        // argument of saveAccount.
        SdkConfig.token = body.getToken();
        // The token, uid and phone go into global SdkConfig fields that other parts of the SDK can
        // read after login.
        SdkConfig.uid = body.getUid();
        SdkConfig.phone = body.getPhone();

        // The phone typed for this login is passed second, and the server's phone is passed last.
        // The stored login type is login_type_check_token, not the verification-code type used for
        // the request, paired with the server's token and pwd.
        AccountDao.saveAccount(body.getUid(), phone, body.getPwd(), body.getToken(), AppUtils.getString(AppUtils.getResourceId("login_type_check_token", "string")), body.getPhone());
        // Only the dialog goes: the hidden login screen stays hidden until the ball replaces it.
        mDialog.dismiss();
        // The listener receives only the uid and the token.
        LoginInfo result = new LoginInfo(body.getUid(), body.getToken());

        //登陆成功回调
        if (ZSHYSdk.getInstance().loginListener != null) {
            // userName is set, and the risk report is sent, only when a login listener is
            // registered.
            SdkConfig.userName = body.getUserName();
            ZSHYSdk.getInstance().loginListener.onSuccess(result);

            if (mPhoneType == 0) {
                // The report combines the session id already held in SdkConfig with the uid just
                // returned.
                AliRiskReporter.getInstance().reportAliSession(SdkConfig.aliSessionId, body.getUid());
            }
        }
        // Runs last, after the listener has been called.
        destroy();
    }
}
