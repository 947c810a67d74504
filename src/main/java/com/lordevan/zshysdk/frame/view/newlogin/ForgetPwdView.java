/*
 * Resets a password on a single screen that takes a phone number, an SMS code and a new password.
 * The get-code button validates the phone and requests a code of the forget-password type. On
 * success it starts a countdown that keeps the button disabled. Confirm validates all three fields
 * and sends the phone, the code and a digest of the password, never the plain text, to
 * forgetPassword. A successful reset, like the back button, pushes a fresh AccountLoginView.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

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
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * @Description 忘记密码
 */
public class ForgetPwdView extends BaseView implements View.OnClickListener {
    private final String TAG = ForgetPwdView.class.getSimpleName();

    private ImageView back_iv;  //返回按钮
    private EditText editPhone;
    private EditText editVeryCode;
    private EditText editPwd;
    private TextView txtGetCode;    //获取短信验证码
    private TextView txtConfirm;

    private LoginContainerView mContainer;
    /**
     * Assigned in the constructor and used when building the views pushed from the click handler
     * and the request callbacks.
     */
    private Activity mActivity;

    public ForgetPwdView(Activity context, LoginContainerView container) {
        super(context);
        mActivity = context;
        mContainer = container;
        init();

    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_forget_pwd", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editPhone = findViewById(AppUtils.getResourceId("editPhone", "id"));
        editVeryCode = findViewById(AppUtils.getResourceId("editVeryCode", "id"));
        editPwd = findViewById(AppUtils.getResourceId("editPwd", "id"));
        // The get-code button is found under the id name "getCode", and onClick compares against
        // that same name.
        txtGetCode = findViewById(AppUtils.getResourceId("getCode", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));

        txtGetCode.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        back_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Back builds a new AccountLoginView rather than popping to a previous instance.
            mContainer.pushView(new AccountLoginView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            recoverPwd();
        } else if (v.getId() == AppUtils.getResourceId("getCode", "id")) {
            getVerificationCode();
        }
    }

    /**
     * The checks run in order and stop at the first failure, so a bad phone is reported before an
     * empty code. All three fields are trimmed, which means spaces at the ends do not count toward
     * the password length. For example, with a minimum of 6, the input "  12345 " trims to 5
     * characters and is rejected.
     */
    private void recoverPwd() {
        String phone = editPhone.getText().toString().trim();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        String code = editVeryCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        String psw = editPwd.getText().toString().trim();
        // The minimum length comes from the pwd_min_length integer resource, not from a constant
        // in code.
        if (psw.length() < AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length", "integer"))) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("pwd_length", "string")));
            return;
        }
        // 加密密码
        String md5Psw = PasswordEncryptor.digestString(psw);

        ApiClient.getInstance().forgetPassword(RequestBuilder.getInstance().buildRecoverPwdRequest(phone, code, md5Psw), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The success path sends the user to account login, where the new password is to
                // be used.
                ToastUtils.showLong("密码修改成功请登录");
                mContainer.pushView(new AccountLoginView(mActivity, mContainer));

            }

            @Override
            public void onFailure(String errorCode, String message) {

                // Four codes map to their own messages, and any other code shows the
                // network-failure text.
                switch (errorCode) {
                    case ResponseCode.Recover.VERIFICATION_CODE_EXPIRED:  //验证码过期
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                        break;
                    case ResponseCode.Recover.PHONE_NO_EXIST:  //手机号不存在
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
                        break;
                    case ResponseCode.Recover.ALTER_PWD_FAIL:  //密码修改失败
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("recover_pwd_fail", "string")));
                        break;
                    case ResponseCode.Recover.VERIFICATION_CODE_ERROR:  //短信验证码错误
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                        break;
                    default:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                        break;
                }
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The phone is validated here on its own, so a code can be requested before the code and
        // password fields are filled in.
        String phone = editPhone.getText().toString().trim();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
            return;
        }

        // The SMS type comes from verification_code_forget_pwd, unlike the phone-login type
        // requested by the other two screens.
        ApiClient.getInstance().sendSmsCode(
                RequestBuilder.getInstance().buildVerificationCodeRequest(
                        phone,
                        AppUtils.getString(AppUtils.
                                getResourceId("verification_code_forget_pwd", "string"))),
                new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        // The countdown starts only after a successful send. On failure the button
                        // stays enabled, and codes not listed below produce no message.
                        showCountDown();
                        ToastUtils.showLong(AppUtils.
                                getString(AppUtils.
                                        getResourceId("verification_code_sent", "string")));
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        switch (errorCode) {
                            case ResponseCode.SendMsg.VERIFICATION_CODE_EXIST:
                                ToastUtils.showLong(AppUtils.
                                        getString(AppUtils.
                                                getResourceId("verification_code_exist", "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_SEND_ERROR:
                                ToastUtils.showLong(AppUtils.
                                        getString(AppUtils.
                                                getResourceId("verification_code_send_error", "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_TYPE_ERROR:
                                ToastUtils.showLong(AppUtils.
                                        getString(AppUtils.
                                                getResourceId("verify_type_error", "string")));
                                break;

                        }
                    }
                });
    }

    /**
     * 读秒
     */
    private void showCountDown() {
        // The button is disabled before the timer starts and is re-enabled only in onFinish. The
        // total time is sms_count_down seconds times 1000 ms, ticking once per second. Integer
        // division shows whole seconds, so a tick at 59400 ms left displays "59s".
        txtGetCode.setEnabled(false);
        new CountDownTimer(AppUtils.getInteger(AppUtils.getResourceId("sms_count_down", "integer")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                txtGetCode.setEnabled(true);
                txtGetCode.setText("重新获取");
            }
        }.start();
    }
}
