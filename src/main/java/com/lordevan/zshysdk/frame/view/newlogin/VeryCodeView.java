/*
 * Shows an image captcha and lets the user register as a visitor only after typing its answer. The
 * confirm button is enabled only while the trimmed input is non-empty. On confirm, the input is
 * compared case-insensitively with CaptchaManager's current answer. A match sets the
 * visitor-register flag, shows a progress dialog and sends a visitor registration request. Success
 * pushes EnterGameView with the result onto the shared LoginContainerView. Failure codes map to
 * toasts or a lock dialog. Back pushes FirstLoginView instead.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultRegisterBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.CaptchaManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.LockAccountDialog;

public class VeryCodeView extends BaseView implements View.OnClickListener {
    private Activity mActivity;
    private LoginContainerView mContainer;

    private ImageView back_iv;
    private EditText editVeryCode;
    private TextView txtConfirm;
    private ImageView imgCode;

    public VeryCodeView(Activity activity, LoginContainerView container) {
        super(activity);
        this.mActivity = activity;
        this.mContainer = container;
        init();
    }

    private void init() {
        // The layout and every view id are looked up by name at runtime through AppUtils, so the
        // resource names used in this class must exist in the package.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_verycode", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editVeryCode = findViewById(AppUtils.getResourceId("editVeryCode", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        imgCode = findViewById(AppUtils.getResourceId("imgCode", "id"));
        back_iv.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        imgCode.setOnClickListener(this);

        // 生成验证码图片
        imgCode.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        // The watcher fires only on text changes, so the confirm button's state before the first
        // edit comes from the layout, not from this code.
        editVeryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())){
                    txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
                    txtConfirm.setEnabled(false);
                }else{
                    txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                    txtConfirm.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked id against an id looked up by name on every click.
        if (v.getId() == (AppUtils.getResourceId("back_iv", "id"))){
            // FirstLoginView gets 0 when AccountDao holds no accounts and 1 otherwise, with an
            // empty string as its last argument in both cases.
            if (AccountDao.isEmpty()) {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 0, ""));
            } else {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 1, ""));
            }
        }else if (v.getId() == (AppUtils.getResourceId("txtConfirm", "id"))){
            String code = editVeryCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong("请输入正确的答案");
                return;
            }
            // Both sides are lower-cased, so input "aB3" matches answer "Ab3". Tapping imgCode
            // draws a new bitmap, so the answer checked here is the one for the most recently
            // drawn image.
            if (!code.toLowerCase().equals(CaptchaManager.getInstance().getAnswer().toLowerCase())) {
                ToastUtils.showLong("请输入正确的答案");
                return;
            }

            // The flag is set and the dialog shown before the request starts, so both are in place
            // before either callback can run.
            SdkConfig.isVisitorRegister = true;
            showProgressDialog();
            register();
        }else if (v.getId() == (AppUtils.getResourceId("imgCode", "id"))){
            // 生成验证码图片
            imgCode.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        }
    }

    private void register() {
        // The request carries empty strings for three fields and the visitor register type, read
        // from a string resource, as its third argument.
        ApiClient.getInstance().register(RequestBuilder.getInstance().buildRegisterRequest("",
                "", AppUtils.getString(AppUtils.getResourceId("register_type_visitor","string")), ""),
                new BaseObserver<ResultRegisterBody>() {
            @Override
            public void onSuccess(ResultRegisterBody data) {
                // Both callbacks dismiss the progress dialog before navigating or reporting, so it
                // is closed whatever the outcome.
                dismissProgressDialog();
                mContainer.pushView(new EnterGameView(mActivity, mContainer, data));
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                // A switch on a String throws NullPointerException if code is null.
                switch (code) {
                    case ResponseCode.Register.REGISTER_EXCEPTION:
                        //注册异常
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("register_exception","string")));
                        break;
                    // A code from the Login group is handled here too: a closed account opens
                    // LockAccountDialog instead of a toast.
                    case ResponseCode.Login.ACCOUNT_CLOSED:
                        //账号被锁定
                        new LockAccountDialog(mActivity).show();
                        break;
                    case ResponseCode.Register.ACCOUNT_EXIST:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_exist","string")));
                        break;
                    case ResponseCode.Register.REQUEST_PARAMS_ERROR:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error","string")));
                        break;
                    // Any unlisted code shows a short generic failure toast, while the listed
                    // cases use long toasts.
                    default:
                        ToastUtils.showShort(AppUtils.getString(AppUtils.getResourceId("login_fail","string")));
                        break;
                }
            }
        });
    }

}
