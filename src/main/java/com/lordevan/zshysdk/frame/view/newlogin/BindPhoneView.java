/*
 * Binds a phone number to the logged-in uid through an SMS code. The get-code button validates the
 * number, disables itself and requests a bind-type code; on success a 60-second CountDownTimer
 * counts down on the button and re-enables it at the end. The finish button sends uid, phone and
 * code; on success the phone goes into SdkConfig and the first saved account, the float ball is
 * shown and remove() runs. remove() cancels the timer and restores the button, and the back button
 * calls it before switching float-ball managers.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.ClearableEditText;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneView extends BaseView {
    private final String TAG = BindPhoneView.class.getSimpleName();

    private ImageView back_iv;
    private TextView txtGetCode, txtBindPhone;
    private EditText editPhone;
    private ClearableEditText editCode;
    private LoginContainerView mContainer;

    /**
     * Runs for 60000 ms in 1000 ms steps; it is started only after the server confirms a code was
     * sent, and once remove() sets it to null it cannot start again in this view.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42,500 ms left shows as "42s".
            txtGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that the get-code click disabled; remove() also calls this
            // directly to reset the button when it cancels the timer.
            txtGetCode.setEnabled(true);
            // An int is passed, so TextView treats it as a string resource id and shows that
            // string.
            txtGetCode.setText(AppUtils.getResourceId("get_verification_code", "string"));
        }
    };

    /**
     * The activity only goes to the superclass; the container is kept and the layout is built in
     * init().
     */
    public BindPhoneView(Activity activity, LoginContainerView containerView) {
        super(activity);
        LogUtils.i("TAG", TAG);
        this.mContainer = containerView;
        init();
    }

    private void init() {
        inflate(AppUtils.getContext(),
                AppUtils.getResourceId("view_bind_phone", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtGetCode = findViewById(AppUtils.getResourceId("get_verification_code_btn", "id"));
        txtBindPhone = findViewById(AppUtils.getResourceId("finish_btn", "id"));
        editPhone = findViewById(AppUtils.getResourceId("phone_num_et", "id"));
        editCode = findViewById(AppUtils.getResourceId("verification_code_et", "id"));

        // Leaving closes this view through remove(), takes down the FloatBallManager2 ball and
        // brings back the main float ball.
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                FloatBallManager2.getInstance().remove();
                FloatBallManager.getInstance().showFloatBall();
            }
        });
        txtGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks stop before any request: empty input first, then
                // AppUtils.isMobileNumberStrict; the bind button checks with isMobileNumber
                // instead.
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("phone_number_can_not_be_empty", "string"));
                    return;
                } else if (!AppUtils.isMobileNumberStrict(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string"));
                    return;
                }
                // The button stays disabled until the request fails or, after a success, the
                // countdown finishes, so repeated taps cannot send another code meanwhile.
                showProgressDialog();
                txtGetCode.setEnabled(false);
                // The bind-phone verification type string tells the server what purpose the
                // requested code is for.
                ApiClient.getInstance().sendSmsCode(RequestBuilder.getInstance()
                        .buildVerificationCodeRequest(phone, AppUtils.getString(
                                AppUtils.getResourceId("verification_code_bind_phone", "string"))), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissProgressDialog();
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_sent",
                                "string")));
                        // remove() has nulled the timer when the user left before the answer.
                        if (downTimer != null) {
                            downTimer.start();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        // Failure re-enables the button at once because no countdown starts; a
                        // code not listed below shows no toast, and only the progress dialog
                        // closes.
                        txtGetCode.setEnabled(true);
                        switch (code) {
                            case ResponseCode.SendMsg.VERIFICATION_CODE_EXIST:
                                //验证码已存在
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_exist",
                                        "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_SEND_ERROR:
                                //验证码发送失败，请重试
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_send_error",
                                        "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_TYPE_ERROR:
                                //验证码参数有误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verify_type_error",
                                        "string")));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        txtBindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation here is AppUtils.isMobileNumber plus a non-empty code; the phone
                // bound is whatever the field holds at this tap.
                final String phone = editPhone.getText().toString().trim();
                if (!AppUtils.isMobileNumber(phone)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number",
                            "string")));
                    return;
                }

                String captcha = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_verification_code",
                            "string")));
                    return;
                }
                showProgressDialog();
                // The uid comes from SdkConfig, so a login must have stored it before this view is
                // used.
                ApiClient.getInstance().bindPhone(RequestBuilder.getInstance()
                        .buildBindPhoneRequest(SdkConfig.uid, phone, captcha), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissProgressDialog();
                        // On success the phone is written to SdkConfig.phone. It is also saved
                        // as the last field of the first stored account, keeping that account's
                        // other fields unchanged.
                        SdkConfig.phone = phone;
                        // Precondition: at least one account is saved, because the returned info
                        // is read directly.
                        AccountInfo info = AccountDao.getFirstAccount();
                        AccountDao.saveAccount(info.getUid(), info.getAccount(), info.getPwd(), info.getToken(),
                                info.getLoginType(), phone);
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("bind_phone_succcess",
                                "string")));
                        // Success shows the float ball and calls remove(), which stops any running
                        // countdown and resets the button.
                        FloatBallManager.getInstance().showFloatBall();
                        remove();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        // Each known code maps to its own toast and any other code to the generic
                        // bind-failure message; the view stays open so the user can retry.
                        switch (code) {
                            case ResponseCode.BindPhone.VERIFICATION_CODE_EXPIRED:
                                //验证码过期
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired",
                                        "string")));
                                break;
                            case ResponseCode.BindPhone.VERIFICATION_CODE_ERROR:
                                //验证码错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error",
                                        "string")));
                                break;
                            case ResponseCode.BindPhone.PHONE_EXIST:
                                //手机号被占用
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_occupied", "string")));
                                break;
                            default:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("bind_phone_faild", "string")));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Overrides BaseView.remove: cancel stops the ticks, onFinish makes the button enabled again
     * with its label, and nulling the field keeps a late SMS success from restarting the timer.
     * The null check makes a second call do nothing.
     */
    @Override
    public void remove() {
        if (null != downTimer) {
            downTimer.cancel();
            downTimer.onFinish();
            downTimer = null;
        }
    }
}
