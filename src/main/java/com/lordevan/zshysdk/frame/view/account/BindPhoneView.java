/*
 * Shows the bind-phone form, or a success panel when the first stored account already has a phone
 * number. The user asks for an SMS code, which starts a 60-second countdown on the code button,
 * and then submits the phone and code to bind them to SdkConfig.uid. After a confirmed bind,
 * SdkConfig.phone, the stored account record and the panels are updated together. The back and
 * confirm buttons rebuild the caller's view, chosen by mType. remove() stops the countdown so the
 * button is restored when the view goes away.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.redpack.CashOutView;
import com.lordevan.zshysdk.frame.view.redpack.RedPackView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.widget.ClearableEditText;
import com.lordevan.zshysdk.widget.ModifyPwdSuccDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the withdrawal data it was given only so that it can rebuild CashOutView when the user
 * returns.
 */
public class BindPhoneView extends BaseView {
    private final String TAG = BindPhoneView.class.getSimpleName();
    private FloatContainerView mContainer;
    private ImageView back_iv;
    private TextView txtGetCode;
    private TextView txtBindPhone;
    private TextView txtConfirm;
    EditText editPhone;
    ClearableEditText editCode;
    LinearLayout layBind;
    TextView txtInfo;
    LinearLayout laySucc;
    private int mType = 0;             //0:从账号管理进入绑定手机，1：从提现进入绑定手机,2：从红包进入绑定手机
    private int payType;
    /**
     * withdrawText, everydayWithdrawNum, isBindWechat and mList are handed back unchanged to
     * CashOutView when mType is 1.
     */
    private String withdrawText;
    private String everydayWithdrawNum;
    private int isBindWechat;
    private List<String> mList;
    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick shows whole seconds by integer division, so
     * 59999 ms displays as "59s".
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            txtGetCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {

            // Runs when the countdown ends and again from remove(). It re-enables the button that
            // was disabled when the code was requested.
            txtGetCode.setEnabled(true);
            // Uses setText with a string resource id, so the label comes from the string resource.
            txtGetCode.setText(AppUtils.getResourceId("get_verification_code", "string"));
        }
    };

    /**
     * The fields are assigned before init() so that the panel state and the listeners built there
     * see the caller's values.
     */
    public BindPhoneView(Activity activity, FloatContainerView container, int type, String withdrawText, String everydayWithdrawNum, int isBindWechat, List<String> list, int payType) {
        super(activity);
        LogUtils.i("TAG", TAG);
        this.mContainer = container;
        this.mType = type;
        this.payType = payType;
        this.isBindWechat = isBindWechat;
        this.withdrawText = withdrawText;
        this.everydayWithdrawNum = everydayWithdrawNum;
        this.mList = list;
        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_bind_phone2", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtGetCode = findViewById(AppUtils.getResourceId("get_verification_code_btn", "id"));
        txtBindPhone = findViewById(AppUtils.getResourceId("finish_btn", "id"));
        layBind = findViewById(AppUtils.getResourceId("layBind", "id"));
        laySucc = findViewById(AppUtils.getResourceId("laySucc", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        editPhone = findViewById(AppUtils.getResourceId("phone_num_et", "id"));
        editCode = findViewById(AppUtils.getResourceId("verification_code_et", "id"));
        txtInfo = findViewById(AppUtils.getResourceId("txtInfo", "id"));
        // Chooses the panel from the first stored account. An empty phone shows the bind form;
        // otherwise the success panel shows the bound number.
        AccountInfo info = AccountDao.getFirstAccount();
        if (TextUtils.isEmpty(info.getPhone())) {
            layBind.setVisibility(View.VISIBLE);
            laySucc.setVisibility(View.GONE);
        } else {
            layBind.setVisibility(View.GONE);
            laySucc.setVisibility(View.VISIBLE);
            txtInfo.setText("手机：" + info.getPhone() + "已绑定成功");
        }
        // Pushes the view matching mType and then calls remove(). For an mType other than 0, 1 or
        // 2, nothing is pushed, but the countdown is still stopped.
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    mContainer.pushView(new AccountView(mActivity, mContainer));
                } else if (mType == 1) {
                    mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
                } else if (mType == 2) {
                    mContainer.pushView(new RedPackView(mActivity, mContainer));
                }
                remove();
            }
        });
        // Same navigation as the back button, used from the success panel.
        txtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    mContainer.pushView(new AccountView(mActivity, mContainer));
                } else if (mType == 1) {
                    mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
                } else if (mType == 2) {
                    mContainer.pushView(new RedPackView(mActivity, mContainer));
                }
                remove();
            }
        });
        /**
         获取验证码
         */
        txtGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty number first and then one that fails the strict mobile check.
                // Both cases return before any request is made.
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("phone_number_can_not_be_empty", "string"));
                    return;
                } else if (!AppUtils.isMobileNumberStrict(phone)) {
                    ToastUtils.showLong(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string"));
                    return;
                }

                showProgressDialog();
                // The button is disabled before the request so repeated taps cannot send again.
                // Failure re-enables it at once; on success the countdown's onFinish re-enables
                // it.
                txtGetCode.setEnabled(false);
                // The verification type sent with the phone is the text of the
                // verification_code_bind_phone string resource.
                ApiClient.getInstance().sendSmsCode(RequestBuilder.getInstance().buildVerificationCodeRequest(phone, AppUtils.getString(AppUtils.getResourceId("verification_code_bind_phone", "string"))), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissProgressDialog();
                        //发送验证码成功
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_sent", "string")));
                        // remove() has nulled the timer when the user left before the answer.
                        if (downTimer != null) {
                            downTimer.start();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        txtGetCode.setEnabled(true);
                        // Only three known codes get a toast. Any other failure code just
                        // re-enables the button silently.
                        switch (code) {
                            case ResponseCode.SendMsg.VERIFICATION_CODE_EXIST:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_exist", "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_SEND_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_send_error", "string")));
                                break;
                            case ResponseCode.SendMsg.SMS_TYPE_ERROR:
                                //type字段值有问题，校验类型错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verify_type_error", "string")));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        /**
         绑定手机号
         */
        txtBindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString().trim();
                // This step checks the number with AppUtils.isMobileNumber, not the strict check
                // used when requesting the code.
                if (!AppUtils.isMobileNumber(phone)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
                    return;
                }
                String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_verification_code", "string")));
                    return;
                }

                showProgressDialog();
                // Binds the number to SdkConfig.uid using the code the user typed.
                ApiClient.getInstance().bindPhone(RequestBuilder.getInstance().buildBindPhoneRequest(SdkConfig.uid, phone, code), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissProgressDialog();
                        // The bind has already succeeded on the server here. SdkConfig.phone, the
                        // stored account and the panels change only when the dialog's confirm
                        // callback runs.
                        ModifyPwdSuccDialog dialog = new ModifyPwdSuccDialog(mActivity, new ModifyPwdSuccDialog.ModifyPwdSuccListener() {
                            @Override
                            public void onModifyPwdConfirm() {
                                SdkConfig.phone = phone;
                                txtInfo.setText("手机：" + phone + "已绑定成功");
                                AccountInfo info = AccountDao.getFirstAccount();
                                //更新本地账号记录中的手机号
                                AccountDao.saveAccount(info.getUid(), info.getAccount(), info.getPwd(), info.getToken(), info.getLoginType(), phone);
                                layBind.setVisibility(View.GONE);
                                laySucc.setVisibility(View.VISIBLE);
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("bind_phone_succcess", "string")));
                            }
                        });
                        // The dialog is shown first and its text set afterwards, naming the bound
                        // phone.
                        dialog.show();
                        dialog.setTxtContent("手机" + phone + "绑定成功");


                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        // Maps three known codes to specific toasts; any other code gets the
                        // generic bind-failed toast. The progress dialog is dismissed in every
                        // case.
                        switch (code) {
                            case ResponseCode.BindPhone.VERIFICATION_CODE_EXPIRED:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                                break;
                            case ResponseCode.BindPhone.VERIFICATION_CODE_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                                break;
                            case ResponseCode.BindPhone.PHONE_EXIST:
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
     * Overrides remove() without calling super, so as shown it only stops and clears the
     * countdown.
     */
    @Override
    public void remove() {
        if (null != downTimer) {
            // Stops the countdown; calling onFinish() by hand restores the button. Setting the
            // field to null keeps a second remove() from doing anything.
            downTimer.cancel();
            downTimer.onFinish();
            downTimer = null;
        }
    }
}
