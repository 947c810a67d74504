/*
 * Lets a returning user log in with an account and password. A tap on the login button validates
 * the fields, hides the container and shows a logging-in dialog, then posts a delayed task that
 * sends the request. The dialog's switch-account action can cancel that task before it fires. On
 * success the token, uid and phone go into SdkConfig, the account is saved through AccountDao with
 * the hashed password, and the game's login listener is called. On failure the container is shown
 * again and a message matches the returned code.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.TextUtils;

import com.lordevan.zshysdk.ZSHYSdk;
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
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.LockAccountDialog;
import com.lordevan.zshysdk.widget.LoggingInDialog;

public class AccountLoginView extends BaseView implements View.OnClickListener {
    private final String TAG = AccountLoginView.class.getSimpleName();

    private ImageView back_iv;
    private EditText txtAccount, txtPwd;
    private TextView txtLogin, txtForgetPwd;
    private Activity mActivity;
    private LoginContainerView mContainer;
    /**
     * Created anew by each showDialog call; the observer callbacks and dismissDialog read this
     * field, so they act on the most recent dialog.
     */
    private LoggingInDialog mDialog;

    /**
     * Created on the constructing thread's looper, the UI thread for a view, so mLoginTask runs
     * there; destroy() later sets it to null.
     */
    protected Handler mHandler = new Handler();
    /**
     * Posted by showDialog and removed by the dialog's switch-account action; keeping one instance
     * lets removeCallbacks find the pending post.
     */
    private Runnable mLoginTask = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

    /**
     * Used by the failure branches; the null and isShowing checks make it do nothing when no
     * dialog was shown or it has already closed.
     */
    private void dismissDialog() {
        if (null != mDialog && mDialog.isShowing ()){
            mDialog.dismiss ();
        }
    }

    /**
     * The activity is kept for the dialogs and for the views pushed onto the container; init()
     * inflates and wires the layout straight away.
     */
    public AccountLoginView(Activity activity, LoginContainerView containerView) {
        super(activity);
        this.mActivity = activity;
        this.mContainer = containerView;
        init();
    }

    private void destroy() {
        mHandler = null;
    }

    /**
     * Layout and ids are looked up by name through AppUtils.getResourceId, so the layout must
     * define back_iv, txtAccount, txtPwd, txtLogin and txtForgetPwd; the three clickable views all
     * route to onClick.
     */
    private void init() {
        inflate(AppUtils.getContext(),
                AppUtils.getResourceId("view_account_login", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtPwd = findViewById(AppUtils.getResourceId("txtPwd", "id"));
        txtLogin = findViewById(AppUtils.getResourceId("txtLogin", "id"));
        txtForgetPwd = findViewById(AppUtils.getResourceId("txtForgetPwd", "id"));

        txtLogin.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    /**
     * Runs from mLoginTask after the delay, not straight from the click, so the fields are read
     * again at that moment.
     */
    private void login() {
        final String account = txtAccount.getText().toString().trim();
        // Only the digest of the trimmed password is sent and later saved; trimming here matches
        // the trimming used by the checks in checkInputAndLogin.
        final String encryptedPwd = PasswordEncryptor.digestString(txtPwd.getText().toString().trim());
        // The login type string resource marks this as an account login; the same string is stored
        // with the account in loginSuccess.
        ApiClient.getInstance().login(RequestBuilder.getInstance()
                .buildLoginRequest(account, encryptedPwd, AppUtils.getString(AppUtils.getResourceId(
                        "login_type_yy_account", "string"))),
                new BaseObserver<ResultLoginBody>() {
                    @Override
                    public void onSuccess(ResultLoginBody resultLoginBody) {
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_success",
                                "string")));
                        loginSuccess(resultLoginBody.getUid(), account, encryptedPwd,
                                resultLoginBody.getToken(), resultLoginBody.getPhone());
                        // By this point loginSuccess has stored the session and notified the game;
                        // the float ball is shown next and the dialog closed last.
                        FloatBallManager.getInstance().showFloatBall();
                        if (null!=mDialog && mDialog.isShowing ()){
                            mDialog.dismiss ();
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The container was hidden by showDialog; it is made visible first so
                        // every failure leaves the form usable for another try.
                        mContainer.setVisibility(VISIBLE);
                        switch (code) {
                            case ResponseCode.Login.PHONE_NUM_NO_EXIST:
                                //手机账号尚未注册
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.SIGNATURE_ERROR:
                                //签名错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("signature_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.REQUEST_PARAMS_ERROR:
                                //请求参数有误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.ACCOUNT_NOT_EXIST:
                                //账号不存在
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_not_exist", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.ACCOUNT_OR_PWD_ERROR:
                                //账号或密码错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_or_pwd_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.LOGIN_TYPE_EXCEPTION:
                                //登录类型异常
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_type_exception", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_ERROR:
                                //验证码错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                                dismissDialog();
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_EXPIRED:
                                //验证码过期
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                                dismissDialog();
                                break;
                            // A locked account gets a dialog instead of a toast, and the
                            // logging-in dialog is dismissed before it so the two do not stack.
                            case ResponseCode.Login.ACCOUNT_CLOSED:
                                //账号已被锁定
                                dismissDialog();
                                new LockAccountDialog(mActivity).show();
                                break;
                            // Any code not listed above falls back to the network-failure message.
                            default:
                                //其他异常
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                                dismissDialog();
                                break;
                        }
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: account format via
     * AppUtils.isValidAccount, then an empty password, then length against the pwd_min_length
     * integer resource. For example "  ab12 " trims to "ab12" of length 4 and is rejected whenever
     * that minimum is above 4. Only input that passes all three reaches showDialog.
     */
    private void checkInputAndLogin() {
        if (!AppUtils.isValidAccount(txtAccount.getText().toString().trim())) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_correct_account", "string")));
            return;
        }

        if (TextUtils.isEmpty(txtPwd.getText().toString().trim())) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_pwd", "string")));
            return;
        } else if (txtPwd.getText().toString().trim().length() < AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length", "integer"))) {
            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("pwd_length", "string")));
            return;
        } else {
            showDialog();
        }
    }

    /**
     * The session goes into SdkConfig before saving and notifying, so listener code can already
     * read token, uid and phone.
     */
    private void loginSuccess(String uid, String account, String pwd, String token, String phone) {
        SdkConfig.token        = token;
        SdkConfig.uid           = uid;
        // The phone value from the login result is stored in SdkConfig.phone and also passed
        // as the saved account's last field.
        SdkConfig.phone       = phone;
        // Clears mHandler once the delayed login has run, that being the handler's only job here.
        // The saveAccount call that follows stores the digest made in login(), not the typed
        // password, together with the account login type.
        destroy();
        //更新本地数据库
        AccountDao.saveAccount(uid, account, pwd, token, AppUtils.getString(AppUtils.getResourceId(
                "login_type_yy_account", "string")), phone);
        final LoginInfo loginInfo = new LoginInfo(uid, token);
        // The listener is read from the SDK singleton; with none registered the session is still
        // stored and saved, but nothing is notified.
        if (ZSHYSdk.getInstance().loginListener != null) {
            // userName is set only when a game callback is registered. Later code that reads
            // userName, such as the bind-phone request, relies on this having happened.
            SdkConfig.userName = account;
            ZSHYSdk.getInstance().loginListener.onSuccess(loginInfo);
        }
    }

    /**
     * Ids are resolved by name on each click and compared with the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        // Back opens FirstLoginView with mode 0 when AccountDao has no saved account and 1 when it
        // has at least one; the last argument is an empty string in both cases.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            if (AccountDao.isEmpty()) {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 0, ""));
            } else {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 1, ""));
            }
        } else if (v.getId() == AppUtils.getResourceId("txtForgetPwd", "id")) {
            mContainer.pushView(new ForgetPwdView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("txtLogin", "id")) {
            checkInputAndLogin();
        }
    }

    /**
     * Hides the container, shows the dialog and posts mLoginTask after the delayed_login_duration
     * integer resource, in milliseconds; during that window the user can still switch account.
     */
    public void showDialog() {
        mContainer.setVisibility(GONE);
        mDialog = new LoggingInDialog(mActivity, new LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(LoggingInDialog dialog) {
                // Switching account before the delay runs removes the pending task, so login
                // never runs. After the delay has passed, the request has already been sent.
                mHandler.removeCallbacks(mLoginTask);
                mContainer.setVisibility(VISIBLE);
            }
        });
        mDialog.show();

        mHandler.postDelayed(mLoginTask, AppUtils.getInteger(AppUtils.getResourceId(
                "delayed_login_duration", "integer")));
    }
}
