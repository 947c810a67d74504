/*
 * Runs the first step of password recovery. The user enters a phone number and requests an SMS
 * code, and the code button then counts down for 60 seconds. Next checks the phone and code
 * locally and passes both to FindPwdTwoView, which sends them with the new password. The countdown
 * timer is the one piece of shared state: the request callback starts it, and remove() cancels it
 * and nulls it when the user leaves through the back icon.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.json.JSONObject;

public class FindPwdOneView extends BaseView {
    private final String TAG = FindPwdOneView.class.getSimpleName();
    private FloatContainerView mContainer;

    private ImageView back_iv;
    private EditText editPhone;
    private EditText editCode;
    private TextView txtGetCode;
    private TextView txtNext;

    //计时器
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        // Ticks once a second across 60000 ms; the button stays disabled until onFinish.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59400 ms left shows as "59s".
            txtGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and resets its label through a string resource id.
            txtGetCode.setEnabled(true);
            txtGetCode.setText(AppUtils.getResourceId("get_verification_code","string"));
        }
    };

    public FindPwdOneView(Activity activity, FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG", TAG);

        mContainer = container;

        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_findpwd_one", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editPhone = findViewById(AppUtils.getResourceId("editPhone", "id"));
        editCode = findViewById(AppUtils.getResourceId("editCode", "id"));
        txtGetCode = findViewById(AppUtils.getResourceId("txtGetCode", "id"));
        txtNext = findViewById(AppUtils.getResourceId("txtNext", "id"));
        // 获取验证码事件
        txtGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed, so surrounding spaces neither fail the format check nor
                // reach the server.
                final  String phone = editPhone.getText().toString().trim();
                //格式验证
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("phone_number_can_not_be_empty","string"));
                    return;
                }
                // The strict mobile-number check runs only after the empty check, so an empty
                // field gets its own message.
                if(!AppUtils.isMobileNumberStrict(phone)){
                    ToastUtils.showLong(AppUtils.getResourceId("please_enter_the_correct_phone_number","string"));
                    return;
                }
                // The progress dialog opens before the request, and both callbacks dismiss it.
                showProgressDialog();
                // The request carries the phone number and the purpose string from the
                // "verification_code_forget_pwd" resource.
                ApiClient.getInstance().sendSmsCode(RequestBuilder.getInstance().buildVerificationCodeRequest(phone,AppUtils.getString(AppUtils.getResourceId("verification_code_forget_pwd","string"))), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        dismissProgressDialog();
                        // The button is disabled only once sending succeeds. A failed request
                        // leaves it clickable for another try.
                        txtGetCode.setEnabled(false);
                        ToastUtils.showShort(AppUtils.getString(AppUtils.getResourceId("verification_code_sent","string")));
                        // remove() has nulled the timer when the user left before the answer.
                        if (downTimer != null) {
                            downTimer.start();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        dismissProgressDialog();
                        // Error codes outside these three cases only close the dialog and show no
                        // message.
                        switch (errorCode) {
                            case ResponseCode.SendMsg.SMS_TYPE_ERROR:
                                ToastUtils.showShort(AppUtils.getString(AppUtils.getResourceId("verify_type_error","string")));
                                break;
                            case ResponseCode.SendMsg.SMS_SEND_ERROR:
                                ToastUtils.showShort(AppUtils.getString(AppUtils.getResourceId("verification_code_send_error","string")));
                                break;
                            case ResponseCode.SendMsg.VERIFICATION_CODE_EXIST://验证码已存在
                                ToastUtils.showShort(AppUtils.getString(AppUtils.getResourceId("verification_code_exist","string")));
                                break;
                        }

                    }
                });
            }
        });
        // 下一步
        txtNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next repeats the phone checks from the code button and also requires a non-empty
                // code. The code is not checked against the server here; it is only passed on.
                final String phone = editPhone.getText().toString().trim();
                final String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("phone_number_can_not_be_empty","string"));
                    return;
                }
                if(!AppUtils.isMobileNumberStrict(phone)){
                    ToastUtils.showLong(AppUtils.getResourceId("please_enter_the_correct_phone_number","string"));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong(AppUtils.getResourceId("str_verycode_noempty","string"));
                    return;
                }
                // The trimmed phone and code become the constructor arguments of the second step.
                mContainer.pushView(new FindPwdTwoView(mActivity, mContainer, phone, code));
            }
        });
        // 返回上一页数据逻辑
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.pushView(new AccountView(mActivity, mContainer));
                // remove() runs after the push so the countdown is stopped and the code button
                // restored when this page is left.
                remove();
            }
        });


    }
    /**
     * Stops the countdown and restores the button; nulling the field makes repeat calls harmless,
     * and a later successful code request starts no timer.
     */
    @Override
    public void remove() {
        if (downTimer != null) {
            downTimer.cancel();
            // cancel() does not call onFinish on its own, so it is called here to restore the
            // button's label and enabled state.
            downTimer.onFinish();
            downTimer = null;
        }
    }

}
