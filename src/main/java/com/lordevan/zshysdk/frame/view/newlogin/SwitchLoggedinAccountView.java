/*
 * Shows one saved account and lets the user log in with it, pick another saved account from a
 * drop-down, or move to another login screen. The login button hides the container, shows a
 * logging-in dialog and, after a delay, runs mLoginTask. That task checks the stored token or logs
 * in with account, password and login type, depending on the account's login type. Success goes
 * through loginSuccess, which publishes the session to SdkConfig, saves the account, notifies the
 * login listener and then asks about phone binding or shows the float ball. Failures restore the
 * container and dismiss the dialog; some also push another view.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.adapter.AccountAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.result.ResultCheckTokenBody;
import com.lordevan.zshysdk.bean.result.ResultLoginBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountCursorWrapper;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.listener.BaseLoginObserver;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.AskBindPhoneDialog;
import com.lordevan.zshysdk.widget.BindPhoneDialog;
import com.lordevan.zshysdk.widget.LockAccountDialog;
import com.lordevan.zshysdk.widget.LoggingInDialog;
import com.lordevan.zshysdk.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换登录过的账号 View
 */

public class SwitchLoggedinAccountView extends BaseView implements View.OnClickListener {

    private final String TAG = SwitchLoggedinAccountView.class.getSimpleName();

    /**
     * Host of this view: other screens are shown through pushView, and it is hidden while a login
     * is pending.
     */
    private LoginContainerView mContainer;
    private LinearLayout mSwitchAccountLl;
    // 切换登录过的帐号下拉列表
    private PopupWindow mPopupWindow;
    /**
     * Built the first time the drop-down opens, in initPopupViewAndShow, and kept for later
     * toggles.
     */
    private RecyclerView mAccountRv;
    /**
     * Shares its account list with the click callbacks, so removing an item there changes what the
     * adapter shows.
     */
    private AccountAdapter mAccountAdapter;
    private TextView mAccountTv;
    private TextView mOtherLoginWayIv;
    private Button mLoginBtn;
    /**
     * Created in loginDialog; the login and token callbacks dismiss it, so they rely on
     * loginDialog having run before the request.
     */
    private LoggingInDialog mDialog;

    private LinearLayout fragment_switch_loggedin_account_ly;
    private ImageView yyGameIv;

    // 当前选中的账号
    private AccountInfo mCurrentAccountInfo;

    /**
     * Kept in a field so the dialog's own listener callbacks can dismiss it.
     */
    private AskBindPhoneDialog askBindPhoneDialog;



    /**
     * The passed account becomes the selected one before init runs, so refreshAccountInfo can show
     * it right away.
     */
    public SwitchLoggedinAccountView(Activity activity, LoginContainerView container, AccountInfo accountInfo) {
        super(activity);
        LogUtils.i("TAG",TAG);
        mCurrentAccountInfo = accountInfo;
        mContainer = container;
        init();
    }


    protected void init() {
        // Inflates into this view; ids are looked up by resource name, so the layout must define
        // every name used below.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_switch_login_account", "layout"), this);

        mSwitchAccountLl = findViewById(AppUtils.getResourceId("switch_account_ll", "id"));

        mAccountTv = findViewById(AppUtils.getResourceId("account_tv", "id"));

        mOtherLoginWayIv = findViewById(AppUtils.getResourceId("other_login_way_iv", "id"));

        mLoginBtn = findViewById(AppUtils.getResourceId("login_btn", "id"));
        fragment_switch_loggedin_account_ly  = findViewById(AppUtils.getResourceId("fragment_switch_loggedin_account_ly", "id"));
        yyGameIv=findViewById(AppUtils.getResourceId("yy_game_iv","id"));

        mSwitchAccountLl.setOnClickListener(this);
        mOtherLoginWayIv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);

        refreshAccountInfo();

    }

    @Override
    public void onClick(View v) {

        // Ids come from lookups by name at run time, so each branch matches the view with that
        // resource name.
        if (v.getId() == AppUtils.getResourceId("switch_account_ll", "id")) {
            clickSwitchAccountLl();
        } else if (v.getId() == AppUtils.getResourceId("other_login_way_iv", "id")) {
            // Closes the drop-down first so it does not stay anchored to a view that is being
            // replaced.
            dismissPopupWindow();
            // Opens the first-login screen with mode 0 when no account is saved and 1 otherwise,
            // with no phone prefilled.
            if (AccountDao.isEmpty()) {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 0,""));
            } else {
                mContainer.pushView(new FirstLoginView(mActivity, mContainer, 1,""));
            }
        } else if (v.getId() == AppUtils.getResourceId("login_btn", "id")) {
            dismissPopupWindow();
            loginDialog();
        }
    }

    private void loginDialog() {

        // Stays hidden until the dialog's switch-account button or a failure callback makes it
        // visible again.
        mContainer.setVisibility(GONE);

        mDialog = new LoggingInDialog(mActivity, new LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(LoggingInDialog dialog) {
                // Removing the pending task only cancels the login while the delay is still
                // running; a request already sent goes on.
                mHandler.removeCallbacks(mLoginTask);
                mContainer.setVisibility(VISIBLE);
            }
        });
        mDialog.show();

        // Delay in milliseconds from the integer resource delayed_login_duration, giving the user
        // a window to switch accounts before the request starts.
        mHandler.postDelayed(mLoginTask, AppUtils.getInteger(AppUtils.getResourceId("delayed_login_duration", "integer")));
    }

    /**
     * Created with the current thread's looper, so when the view is built on the UI thread the
     * delayed login runs there too.
     */
    protected Handler mHandler = new Handler();

    private Runnable mLoginTask = new Runnable() {
        @Override
        public void run() {
            // Reads the selected account when the delay expires, not when the button was pressed.
            checkTokenOrLogin(mCurrentAccountInfo);
        }
    };

    /**
     * The first click reads the saved accounts from the database and builds the popup; later
     * clicks only show or hide it, so the list is not read again.
     */
    private void clickSwitchAccountLl() {

        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAsDropDown(mSwitchAccountLl, 0, (int) AppUtils.getDimension(AppUtils.getResourceId("popup_window_drop_distance", "dimen")));
            }
        } else {
            initPopupViewAndShow(getLoggedinAccountList());
        }
    }

    /**
     * Does nothing if the popup was never built or is already hidden.
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * With no selected account, the account text keeps its layout value.
     */
    private void refreshAccountInfo() {
        if (mCurrentAccountInfo != null) {
            mAccountTv.setText(mCurrentAccountInfo.getAccount());

            mCurrentAccountInfo.getLoginType();
        }
    }

    private void destroy() {
        mHandler = null;
    }

    /**
     * 根据loginType 进行处理
     *
     * @param accountInfo
     */
    public void checkTokenOrLogin(AccountInfo accountInfo) {
        // token 作为网络请求的依据
        SdkConfig.token = accountInfo.getToken();

        // Only an exact match with the login_type_check_token string takes the token path; any
        // other type, null included, uses a password login.
        if (AppUtils.getString(AppUtils.getResourceId("login_type_check_token", "string")).equals(accountInfo.getLoginType())) {
            checkToken(accountInfo);
        } else {
            login(accountInfo);
        }
    }

    /**
     * 校验 token 并更新
     */
    private void checkToken(AccountInfo account) {
        // Sends the stored token; on success the server's token replaces it before loginSuccess
        // saves and publishes the account.
        ApiClient.getInstance()
                .checkToken(RequestBuilder.getInstance().buildCheckTokenRequest(account.getToken()),
                        new BaseLoginObserver<ResultCheckTokenBody>() {
                            @Override
                            public void onSuccess(ResultCheckTokenBody resultBody) {

                                account.setToken(resultBody.getToken());
                                loginSuccess(account, resultBody.getUserName());

                            }

                            @Override
                            public void onFailure(final String code, String msg) {

                                // Makes the container visible again before any new view is pushed
                                // onto it.
                                mContainer.setVisibility(VISIBLE);
                                // Closed accounts and other errors rebuild this screen for the
                                // same account; a changed password or invalid token opens the
                                // first-login screen in mode 1, prefilled with the account's
                                // phone.
                                if (code.equals(ResponseCode.CheckToken.ACCOUNT_CLOSED)) {
                                    ToastUtils.showLong("您的账户已被封,请联系客服QQ:" + SdkConfig.customerServiceQq);
                                    mDialog.dismiss();
                                    mContainer.pushView(new SwitchLoggedinAccountView(mActivity, mContainer, account));
                                } else if (code.equals(ResponseCode.CheckToken.PWD_MODIFIED) || code.equals(ResponseCode.CheckToken.TOKEN_INVALID)) {
                                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail", "string")));
                                    mDialog.dismiss();
                                    mContainer.pushView(new FirstLoginView(mActivity, mContainer, 1, account.getPhone()));
                                } else {
                                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                                    mDialog.dismiss();
                                    mContainer.pushView(new SwitchLoggedinAccountView(mActivity, mContainer, account));
                                }
                            }
                        });
    }

    /**
     * 使用账号、密码和登录类型登录
     */
    private void login(AccountInfo account) {
        // Sends account, password and login type; on success uid, token and phone from the reply
        // are copied into the account before loginSuccess.
        ApiClient.getInstance()
                .login(RequestBuilder.getInstance().buildLoginRequest(account.getAccount(), account.getPwd(),
                        account.getLoginType()), new BaseObserver<ResultLoginBody>() {
                    @Override
                    public void onSuccess(ResultLoginBody resultBody) {

                        account.setUid(resultBody.getUid());
                        account.setToken(resultBody.getToken());
                        account.setPhone(resultBody.getPhone());

                        loginSuccess(account, resultBody.getUserName());

                    }

                    @Override
                    public void onFailure(String code, final String msg) {

                        mContainer.setVisibility(View.VISIBLE);
                        mDialog.dismiss();

                        // Codes that only show a toast leave this view up; 30001, 30002 and the
                        // default case push a new view.
                        switch (code) {
                            case ResponseCode.Login.ACCOUNT_OR_PWD_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_or_pwd_error", "string")));
                                // A wrong account or password sends the user to the account and
                                // password form.
                                mContainer.pushView(new AccountLoginView(mActivity, mContainer));
                                break;
                            case ResponseCode.Login.PHONE_NUM_NO_EXIST:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
                                break;
                            case ResponseCode.Login.ACCOUNT_CLOSED:
                                // The fresh view is pushed first, and the lock dialog is then
                                // shown above it.
                                mContainer.pushView(new SwitchLoggedinAccountView(mActivity, mContainer, account));
                                // 账号已被封
                                new LockAccountDialog(mActivity).show();
                                break;
                            case ResponseCode.Login.SIGNATURE_ERROR:
                                //签名错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("signature_error", "string")));
                                break;
                            case ResponseCode.Login.ACCOUNT_NOT_EXIST:
                                //账号不存在
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_not_exist", "string")));
                                break;
                            case ResponseCode.Login.LOGIN_TYPE_EXCEPTION:
                                //登陆类型异常
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_type_exception", "string")));
                                break;
                            case ResponseCode.Login.REQUEST_PARAMS_ERROR:
                                //请求参数错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error", "string")));
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_ERROR:
                                //验证码错误
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                                break;
                            case ResponseCode.Login.VERIFICATION_CODE_EXPIRED:
                                //验证码过期
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                                break;
                            default:
                                // Unlisted codes, network failures among them, rebuild this screen
                                // with the same account so the user can retry.
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network", "string")));
                                mContainer.pushView(new SwitchLoggedinAccountView(mActivity, mContainer, account));
                                break;
                        }
                    }
                });
    }

    /**
     * Sets SdkConfig before saving the account and calling the listener, so the listener already
     * sees the new token, uid and phone.
     */
    private void loginSuccess(AccountInfo account, String userName) {

        mDialog.dismiss();

        SdkConfig.token = account.getToken();
        SdkConfig.uid = account.getUid();

        SdkConfig.phone = account.getPhone();

        // 登录成功，存入数据库
        AccountDao.saveAccount(account.getUid(), account.getAccount(), account.getPwd(), account.getToken(), account.getLoginType(), account.getPhone());
        // 回调登录成功
        if (ZSHYSdk.getInstance().loginListener != null) {
            // The user name is stored only when a login listener is registered.
            SdkConfig.userName = userName;
            LoginInfo loginInfo = new LoginInfo(account.getUid(), account.getToken());
            ZSHYSdk.getInstance().loginListener.onSuccess(loginInfo);
        }


        // Null or empty phone means no bound phone, so the bind-phone prompt is considered.
        if (TextUtils.isEmpty(account.getPhone())) {

            // With "no remind again" set, the prompt is skipped for 86400000 ms after the stored
            // time: saved at T, a login at T+23h shows the float ball, one at T+25h asks again.
            if (PrefsManager.getInstance().getBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again", "string")), false)) {
                long time = PrefsManager.getInstance().getLong("key_no_remind_again_time");
                // 是否已经过了1天（86400000毫秒）
                if (System.currentTimeMillis() - time >= 86400000) {
                    showAskBindPhoneDialog();
                } else {
                    // 显示悬浮球
                    FloatBallManager.getInstance().showFloatBall();
                }
            } else {
                showAskBindPhoneDialog();
            }
        } else {
            // 显示悬浮球
            FloatBallManager.getInstance().showFloatBall();
        }
        // Runs last, after every branch above has shown its dialog or the float ball.
        destroy();
    }


    private void showAskBindPhoneDialog() {
        // The prompt appears only when SdkConfig.signTipsState is 0 and isCloseBindPhone is not 1; when it is
        // skipped the float ball is shown instead.
        if (SdkConfig.isCloseBindPhone == 1 || SdkConfig.signTipsState != 0) {
            FloatBallManager.getInstance().showFloatBall();
            return;
        }
        // Both choices store the checkbox as the no-remind flag and record the time only when
        // checked; unchecking clears the flag, so the prompt returns at the next login.
        askBindPhoneDialog = AskBindPhoneDialog.getInstance(mActivity, mContainer, new AskBindPhoneDialog.AskBindPhoneListener() {
            @Override
            public void onContinueLogin(boolean isChecked) {
                PrefsManager.getInstance().putBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again", "string")), isChecked);
                if (isChecked) {
                    PrefsManager.getInstance().putLong("key_no_remind_again_time", System.currentTimeMillis());
                }
                if (askBindPhoneDialog != null && askBindPhoneDialog.isShowing()) {
                    askBindPhoneDialog.dismiss();
                }
                // 显示悬浮球
                FloatBallManager.getInstance().showFloatBall();
            }

            @Override
            public void onBindPhone(boolean isChecked) {
                PrefsManager.getInstance().putBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again", "string")), isChecked);
                if (isChecked) {
                    PrefsManager.getInstance().putLong("key_no_remind_again_time", System.currentTimeMillis());
                }
                if (askBindPhoneDialog != null && askBindPhoneDialog.isShowing()) {
                    askBindPhoneDialog.dismiss();
                }
                // Choosing to bind opens the bind-phone dialog instead of showing the float ball
                // here.
                new BindPhoneDialog(mActivity).show();
            }
        });
        askBindPhoneDialog.show();
    }

    // 获取曾经登录过的账号列表
    public List<AccountInfo> getLoggedinAccountList() {
        // Rows come in the order returned by queryAllDesc; an empty cursor yields an empty list,
        // since moveToFirst leaves it after the last row.
        List<AccountInfo> loggedinAccountList = new ArrayList<>();

        AccountCursorWrapper cursor = new AccountCursorWrapper(AccountDao.queryAllDesc());
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                loggedinAccountList.add(cursor.getAccountInfo());
                cursor.moveToNext();
            }
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
        return loggedinAccountList;
    }


    /**
     * The list passed in is shared with the adapter and both callbacks, so removals here change
     * what the adapter shows.
     */
    public void initPopupViewAndShow(List<AccountInfo> accounts) {
        mAccountAdapter = new AccountAdapter(accounts, new AccountAdapter.OnAccountActionListener() {
            @Override
            public void onClearAccount(int pos) {
                // The account is read before removal because later items shift down by one when
                // pos is removed.
                AccountInfo account = accounts.get(pos);
                // 清除某个账号
                accounts.remove(pos);
                mAccountAdapter.notifyDataSetChanged();
                // Removing the selected account selects the top remaining one; with none left the
                // first-login screen opens.
                AccountDao.deleteAccount("uid = ?", new String[]{account.getUid()});
                // Accounts are matched by uid, so a copy of the selected account read from the
                // database still counts as selected.
                if (account.getUid().equals(mCurrentAccountInfo.getUid())) {
                    if (accounts.isEmpty()) {
                        dismissPopupWindow();
                        mContainer.pushView(new FirstLoginView(mActivity, mContainer, 0, ""));
                        return;
                    }
                    // The first remaining entry is the top row of the list, which came from
                    // queryAllDesc.
                    mCurrentAccountInfo = accounts.get(0);
                    // 切换成功展示切换游戏账号数据
                    refreshAccountInfo();
                }
            }

            @Override
            public void onAccountClick(int pos) {
                // 选择切换游戏账号
                mCurrentAccountInfo = accounts.get(pos);
                // 切换成功展示切换游戏账号数据
                refreshAccountInfo();
                // Closes the list once the new account is shown; logging in still needs the login
                // button.
                dismissPopupWindow();
            }
        });

        // The list view is built in code, with background, padding, divider and layout manager set
        // below instead of from a layout file.
        mAccountRv = new RecyclerView(AppUtils.getContext());
        mAccountRv.setBackgroundResource(AppUtils.getResourceId("yy_shape_popup_window", "drawable"));
        mAccountRv.setPadding((int) AppUtils.getDimension(AppUtils.getResourceId("rv_padding", "dimen")),
                (int) AppUtils.getDimension(AppUtils.getResourceId("rv_padding", "dimen")),
                (int) AppUtils.getDimension(AppUtils.getResourceId("rv_padding", "dimen")),
                (int) AppUtils.getDimension(AppUtils.getResourceId("rv_padding", "dimen")));

        mAccountRv.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        mAccountRv.setAdapter(mAccountAdapter);
        mAccountRv.setItemAnimator(new DefaultItemAnimator());
        // 添加分隔线
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        // One-unit divider in opaque light grey (ARGB 0xFFDDDDDD) between account rows.
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xFFDDDDDD);
        mAccountRv.addItemDecoration(itemDecoration);

        // Width comes from the qb_px_230 dimension and height wraps the rows; it drops below the
        // switch area by popup_window_drop_distance.
        mPopupWindow = new PopupWindow(mAccountRv, (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_230", "dimen")),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(mSwitchAccountLl, 0, (int) AppUtils.getDimension(AppUtils.getResourceId("popup_window_drop_distance", "dimen")));
    }

}
