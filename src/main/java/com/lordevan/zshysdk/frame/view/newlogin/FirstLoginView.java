/*
 * Collects a phone number as the first login step and moves the user on by pushing new screens
 * onto the shared LoginContainerView. Typing only toggles the next button. Pressing it runs
 * nextStep, which checks the number and the agreement checkbox, calls checkUserPhone, records the
 * returned status in mPhoneType and then requests an SMS login code. When that request succeeds,
 * or the server answers that a code already exists, PhoneLoginView is pushed with the phone and
 * mPhoneType. The other buttons lead to guest login after a confirm dialog, to account login, to
 * the agreement text, or to the first stored account.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.bean.result.ResultCheckUserPhoneBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.AskYouKeLoginDialog;

import org.json.JSONObject;

/**
 * @Description 首次登录输入手机号
 */
public class FirstLoginView extends BaseView implements View.OnClickListener {

    private final String TAG = FirstLoginView.class.getSimpleName();

    private ImageView back_iv;        //返回按钮
    private EditText txtPhone;        //手机号码
    private TextView txtNext;         //下一步按钮

    private LinearLayout txtYouKe;    //游客
    private LinearLayout txtAccount;  //账号登录
    private TextView txtUserAgree;    //用户协议

    private CheckBox mCheckBox;   //注册需同意服务协议

    /**
     * Only the values 0 and 1 change the back button in init, and any other value leaves it as the
     * layout defines it. The value is also handed to UserAgreeView so that view can rebuild this
     * screen.
     */
    private int firstLogin = 0;   // 0:隐藏返回键，1显示返回键
    /**
     * Holds 1 when checkUserPhone returns the value_true status and 0 otherwise. It is passed to
     * PhoneLoginView, which reports the risk session only when the value is 0.
     */
    private int mPhoneType;

    /**
     * Holds the phone given to the constructor. Typing never updates it, so the agreement view
     * receives this original number and not the text currently in the field.
     */
    private String mPhone;
    private LoginContainerView mContainer;

    /**
     * Shows the phone-entry step. firstLogin decides whether the back button is shown; phone fills
     * the phone field and is handed on to the user agreement view so it can come back here with the
     * same arguments.
     */
    public FirstLoginView(Activity context, LoginContainerView container, int firstLogin, String phone) {
        super(context);
        // The log tag is the literal text "TAG" and the class name is the logged message.
        LogUtils.i("TAG",TAG);
        this.firstLogin = firstLogin;
        this.mContainer = container;
        this.mPhone = phone;
        // Starts at 0 so that a value exists even before any phone check has answered.
        this.mPhoneType = 0;
        // init reads firstLogin and mPhone, so it must run after they are assigned above.
        init();
    }

    protected void init() {
        // Layouts, ids, strings and drawables are all resolved by name at runtime through
        // AppUtils.getResourceId, and the inflated layout is attached to this view.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_first_login", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtPhone = findViewById(AppUtils.getResourceId("txtPhone", "id"));
        // The next button is looked up under the id name "rxtNext", and onClick compares against
        // the same name, so both must change together.
        txtNext = findViewById(AppUtils.getResourceId("rxtNext", "id"));
        txtYouKe = findViewById(AppUtils.getResourceId("txtYouKe", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtUserAgree = findViewById(AppUtils.getResourceId("txtUserAgree", "id"));

        txtUserAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mCheckBox = findViewById(AppUtils.getResourceId("mCheckBox", "id"));

        if (firstLogin == 0) {
            back_iv.setVisibility(View.GONE);
        } else if (firstLogin == 1) {
            back_iv.setVisibility(View.VISIBLE);
        }
        back_iv.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        txtYouKe.setOnClickListener(this);
        txtAccount.setOnClickListener(this);
        txtUserAgree.setOnClickListener(this);
        txtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The input is trimmed before the check, so a field holding only spaces keeps the
                // next button disabled and grey.
                // The next button is enabled only once the field is non-empty; the full format
                // check is left to nextStep.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    txtNext.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
                    txtNext.setEnabled(false);
                } else {
                    txtNext.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                    txtNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The text is set after the watcher is attached, so a prefilled number runs the same
        // enable check as typing does.
        txtPhone.setText(mPhone);
    }

    @Override
    public void onClick(View v) {
        // Each click resolves the id names again and compares them with the clicked view's id. The
        // first match wins.
        if (v.getId() == AppUtils.getResourceId("txtYouKe", "id")) {
            new AskYouKeLoginDialog(mActivity, new AskYouKeLoginDialog.YouKeLoginListener() {
                @Override
                public void onConfirm() {
                    // This is a global flag, set only when the dialog is confirmed and before
                    // VeryCodeView is built. Dismissing the dialog any other way leaves the flag
                    // as it was.
                    SdkConfig.isGuestLogin = true;
                    mContainer.pushView(new VeryCodeView(mActivity, mContainer));
                }
            }).show();
        } else if (v.getId() ==
                AppUtils.getResourceId("txtAccount", "id")) {
            mContainer.pushView(new AccountLoginView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("rxtNext", "id")) {
            // The number is trimmed here, so surrounding spaces never reach the format check or
            // the server.
            nextStep(txtPhone.getText().toString().trim());
        } else if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Going back does not return to an earlier screen. It opens the account switcher with
            // whatever AccountDao returns as the first stored account.
            AccountInfo account = AccountDao.getFirstAccount();
            mContainer.pushView(new SwitchLoggedinAccountView(mActivity, mContainer, account));
        } else if (v.getId() == AppUtils.getResourceId("txtUserAgree", "id")) {
            //跳转用户协议
            mContainer.pushView(new UserAgreeView(mActivity, mContainer, 0, firstLogin, mPhone, null));
        }
    }

    /**
     * The checks run in a fixed order: empty, then format, then checkbox. The first one that fails
     * shows a toast and returns before any request is sent. The progress dialog opened here is
     * closed by onFailure, or, after a successful check, by the callbacks in getVerificationCode.
     */
    private void nextStep(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_number_can_not_be_empty", "string")));
            return;
        }
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        if (!mCheckBox.isChecked()) {
            ToastUtils.showLong("注册需同意服务协议");
            return;
        }
        showProgressDialog();
        ApiClient.getInstance().checkUserPhone(
                RequestBuilder.getInstance().buildCheckUserPhoneRequest(phone),
                new BaseObserver<ResultCheckUserPhoneBody>() {
                    @Override
                    public void onSuccess(ResultCheckUserPhoneBody body) {
                        // The resource string is the receiver of equals, so a null status simply
                        // yields 0 instead of failing.
                        if (AppUtils.getString(AppUtils.getResourceId("value_true", "string")).equals(body.getStatus())) {
                            mPhoneType = 1;
                        } else {
                            mPhoneType = 0;
                        }
                        // The progress dialog stays open through this second request, and the code
                        // request runs only after the phone check has answered.
                        getVerificationCode(phone);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        // Only REQUEST_PARAMS_ERROR gets its own message. Every other code falls
                        // back to the network-failure text.
                        switch (errorCode) {
                            case ResponseCode.CheckUserPhone.REQUEST_PARAMS_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error", "string")));
                                break;

                            default:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                                break;
                        }
                    }
                });
    }


    /**
     * Asks for a login code and moves on to PhoneLoginView, passing mPhoneType. The request is
     * sent through sendSmsCode with the verification_code_phone_login type.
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
                        dismissProgressDialog();
                        ToastUtils.showLong(AppUtils.
                                getString(AppUtils.
                                        getResourceId("verification_code_sent", "string")));
                        // The phone is captured from nextStep, and mPhoneType has already been set
                        // by the check callback.
                        mContainer.pushView(new PhoneLoginView(mActivity, mContainer, phone, mPhoneType));
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        // An existing code still leads to the code-entry screen, so the user can
                        // type the code sent earlier. The send-error and type-error codes only
                        // show a toast. Any other code closes the progress dialog and shows
                        // nothing.
                        if (errorCode.equals(ResponseCode.SendMsg.VERIFICATION_CODE_EXIST)) {
                            mContainer.pushView(new PhoneLoginView(mActivity, mContainer, phone, mPhoneType));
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
}
