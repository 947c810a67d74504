/*
 * Hosts the SDK login screens inside one frame and, when saved accounts exist, runs an automatic
 * login before showing any screen. The constructor inflates the layout and calls initLogin, which
 * picks a screen from the switch-account flag and the local account store, or hides the container
 * behind a logging-in dialog and posts a delayed task on the main looper. That task either
 * revalidates the saved token or replays a credential login. On success, loginSuccess updates
 * SdkConfig, saves the account, notifies the game's login listener and then shows a bind-phone
 * prompt or the float ball. On failure the container is made visible again and a screen is pushed
 * according to the response code.
 */
package com.lordevan.zshysdk.frame.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.result.ResultCheckTokenBody;
import com.lordevan.zshysdk.bean.result.ResultLoginBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.view.newlogin.AccountLoginView;
import com.lordevan.zshysdk.frame.view.newlogin.FirstLoginView;
import com.lordevan.zshysdk.frame.view.newlogin.SwitchLoggedinAccountView;
import com.lordevan.zshysdk.listener.BaseLoginObserver;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.AskBindPhoneDialog;
import com.lordevan.zshysdk.widget.BindPhoneDialog;
import com.lordevan.zshysdk.widget.LockAccountDialog;
import com.lordevan.zshysdk.widget.LoggingInDialog;

public class LoginContainerView extends FrameLayout {
	private FrameLayout contentFrame;
	private Activity mActivity;
	private LoggingInDialog mDialog;


	private RelativeLayout loginLayout;
	/**
	 * Mode flag from the caller: 1 opens the switch-account screen at once, 0 starts the normal
	 * login, and any other value makes initLogin push nothing.
	 */
	private int mIsSwitchAccount;
	/**
	 * Alias for this, handed to each child view as its container so it can call pushView.
	 */
	private LoginContainerView loginContainerView;
	/**
	 * Kept in a field so the prompt's own callbacks can dismiss it.
	 */
	private AskBindPhoneDialog askBindPhoneDialog;

	public LoginContainerView(Activity activity, int isSwitchAccount) {
		this(activity, null, isSwitchAccount);
	}

	public LoginContainerView(Activity activity, AttributeSet attrs, int isSwitchAccount) {
		this(activity, attrs, 0, isSwitchAccount);
	}

	public LoginContainerView(Activity activity, AttributeSet attrs, int defStyleAttr, int isSwitchAccount) {
		super(activity, attrs, defStyleAttr);
		this.mActivity = activity;
		loginContainerView = this;
		this.mIsSwitchAccount = isSwitchAccount;
		// The layout and the ids below are resolved by name at run time through AppUtils, so
		// resources with exactly these names must exist.
		FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_activity_login", "layout"), this);
		contentFrame = findViewById(AppUtils.getResourceId("content_fl", "id"));
		loginLayout = findViewById(AppUtils.getResourceId("loginLayout", "id"));
		loginLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SdkConfig.clickIntercept) {
				}
			}
		});
		// An empty listener makes the content frame clickable, so taps inside a login screen are
		// consumed there and never reach loginLayout.
		contentFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		initLogin();
	}

	private void initLogin() {
		if (mIsSwitchAccount == 1) {//直接显示切换账号界面
			AccountInfo accountInfo = AccountDao.getFirstAccount();
			pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, accountInfo));
		} else if (mIsSwitchAccount == 0) {//打开sdk，去登录
			// With no saved account there is nothing to log in with, so the first-login screen
			// opens with an empty string as its last argument.
			if (AccountDao.isEmpty()) {
				pushView(new FirstLoginView(mActivity, loginContainerView, 0, ""));
			} else {//有账号记录就去自动登录
				// The container stays hidden while the logging-in dialog is up; every failure path
				// and the dialog's switch button make it visible again.
				setVisible(false);
				mDialog = new LoggingInDialog(mActivity, new LoggingInDialog.OnSwitchAccountListener() {
					@Override
					public void onClick(LoggingInDialog dialog) {
						// Removing the posted task before it runs stops the automatic login, and
						// the user lands on the switch screen for the first saved account instead.
						mHandler.removeCallbacks(mLoginTask);
						setVisible(true);
						AccountInfo accountInfo = AccountDao.getFirstAccount();
						pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, accountInfo));

					}
				});
				mDialog.show();
				// The delay comes from an integer resource, which gives the user that long to
				// press switch on the dialog before mLoginTask runs.
				mHandler.postDelayed(mLoginTask, AppUtils.getInteger(AppUtils.getResourceId("delayed_login_duration",
						"integer")));
			}
		}
	}

	/**
	 * Main-looper handler, so the delayed login task starts on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mLoginTask = new Runnable() {
		@Override
		public void run() {
			final AccountInfo firstAccount = AccountDao.getFirstAccount();
			String loginType = firstAccount.getLoginType();
			SdkConfig.token = firstAccount.getToken();
			// Accounts whose stored login type equals the login_type_check_token string are
			// revalidated by token; all others replay account, password and login type through
			// login().
			if (AppUtils.getString(AppUtils.getResourceId("login_type_check_token", "string")).equals(loginType)) {
				checkToken(firstAccount);
			} else {
				login(firstAccount);
			}


		}
	};

	/**
	 * Asks the server to validate the saved token. On success the returned token replaces the
	 * stored one and the flow continues in loginSuccess with the server's user name. On failure
	 * the dialog closes and the container shows a screen chosen by code: a closed account or any
	 * unlisted code goes to the switch screen, while a changed password or an invalid token goes
	 * to first login with the account's phone.
	 */
	private void checkToken(final AccountInfo accountInfo) {
		BaseLoginObserver<ResultCheckTokenBody> observer = new BaseLoginObserver<ResultCheckTokenBody>() {

			@Override
			public void onSuccess(ResultCheckTokenBody resultCheckTokenBody) {
				accountInfo.setToken(resultCheckTokenBody.getToken());
				loginSuccess(accountInfo, resultCheckTokenBody.getUserName());
			}

			@Override
			public void onFailure(String code, String msg) {
				dismissDialog();
				setVisible(true);
				if (code.equals(ResponseCode.CheckToken.ACCOUNT_CLOSED)) {
					ToastUtils.showLong(AppUtils.getFormattedString(AppUtils.getResourceId("your_account_has_been_closed",
							"string"), SdkConfig.customerServiceQq));

					/**
					 * 账号已经封停，进入切换登录
					 */
					pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, accountInfo));
				} else if (code.equals(ResponseCode.CheckToken.PWD_MODIFIED) || code.equals(ResponseCode.CheckToken.TOKEN_INVALID)) {
					ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail", "string")));
					/**
					 * 登录失败，打开首次登录界面
					 */
					pushView(new FirstLoginView(mActivity, loginContainerView, 0, accountInfo.getPhone()));
				} else {
					ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_fail_please_check_network",
							"string")));
					/**
					 * 检查网络是否异常
					 */
					pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, accountInfo));
				}
			}
		};
		ApiClient.getInstance().checkToken(RequestBuilder.getInstance().buildCheckTokenRequest(accountInfo.getToken()),
				observer);
	}

	/**
	 * Replays a stored credential login. On success the uid, token and phone from the response
	 * overwrite the account's values before loginSuccess saves it.
	 */
	private void login(final AccountInfo info) {
		BaseObserver<ResultLoginBody> observer = new BaseObserver<ResultLoginBody>() {
			@Override
			public void onSuccess(ResultLoginBody resultLoginBody) {
				info.setUid(resultLoginBody.getUid());
				info.setToken(resultLoginBody.getToken());
				info.setPhone(resultLoginBody.getPhone());
				loginSuccess(info, resultLoginBody.getUserName());
			}

			@Override
			public void onFailure(String code, String msg) {
				setVisible(true);
				dismissDialog();
				// Failure is handled in two steps: the code is first mapped to a case number, and
				// each number then picks a toast or a screen. A code not listed keeps -1 and falls
				// to default, which shows the network message and the switch screen. Cases 0 to 5
				// and 7 only show a toast and push no screen.
				int which = -1;
				switch (code) {
					case ResponseCode.Login.ACCOUNT_OR_PWD_ERROR://用户名或密码错误
						which = 8;
						break;
					case ResponseCode.Login.ACCOUNT_CLOSED://该账号已被冻结
						which = 6;
						break;
					case ResponseCode.Login.ACCOUNT_NOT_EXIST://账号不存在
						which = 7;
						break;
					case ResponseCode.Login.REQUEST_PARAMS_ERROR://请求参数异常
						which = 5;
						break;
					case ResponseCode.Login.SIGNATURE_ERROR://加密参数异常
						which = 4;
						break;
					case ResponseCode.Login.VERIFICATION_CODE_ERROR://验证码错误
						which = 3;
						break;
					case ResponseCode.Login.VERIFICATION_CODE_EXPIRED://验证码已过期
						which = 0;
						break;
					case ResponseCode.Login.LOGIN_TYPE_EXCEPTION://该账号不允许使用该登陆类型
						which = 2;
						break;
					case ResponseCode.Login.PHONE_NUM_NO_EXIST://该手机无关联账号，请确认后再次输入
						which = 1;
						break;
				}
				switch (which) {
					case 0:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired",
								"string")));
						break;
					case 1:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
						break;
					case 2:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("login_type_exception",
								"string")));
						break;
					case 3:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error",
								"string")));
						break;
					case 4:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("signature_error", "string")));
						break;
					case 5:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("request_params_error",
								"string")));
						break;
					case 6:
						//弹出封号提示，进行账号切换界面
						pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, info));
						// The lock dialog is shown after the switch screen is pushed, so it
						// appears over that screen.
						new LockAccountDialog(mActivity).show();
						break;
					case 7:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_not_exist", "string")));
						break;
					case 8:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("account_or_pwd_error",
								"string")));
						// Reopens account login in this container.
						pushView(new AccountLoginView(mActivity, loginContainerView));
						break;
					default:
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId(
								"login_fail_please_check_network", "string")));
						/**检查网络是否异常*/
						pushView(new SwitchLoggedinAccountView(mActivity, loginContainerView, info));
						break;
				}

			}
		};
		ApiClient.getInstance().login(RequestBuilder.getInstance().buildLoginRequest(info.getAccount(), info.getPwd
				(), info.getLoginType()), observer);
	}

	/**
	 * userName receives the user name from the response; it is stored only when a game login
	 * callback is registered.
	 */
	private void loginSuccess(AccountInfo info, String userName) {
		// mDialog is created only on the auto-login path in initLogin, which is the only route in
		// this class into checkToken and login and so into this method.
		mDialog.dismiss();

		// Both success paths have already merged the server's values into info, so these globals
		// hold the refreshed credentials.
		SdkConfig.token = info.getToken();
		SdkConfig.uid = info.getUid();
		SdkConfig.phone = info.getPhone();

		// Saves the refreshed token, so later reads of the account store see the new credentials.
		AccountDao.saveAccount(info.getUid(), info.getAccount(), info.getPwd(), info.getToken(), info.getLoginType(),
				info.getPhone());

		if (ZSHYSdk.getInstance().loginListener != null) {
			SdkConfig.userName = userName;
			// The game's callback receives only uid and token.
			LoginInfo loginInfo = new LoginInfo(info.getUid(), info.getToken());
			ZSHYSdk.getInstance().loginListener.onSuccess(loginInfo);
		}

		// With no bound phone the bind prompt may appear; in every other path the login view is
		// removed and the float ball shown.
		if (TextUtils.isEmpty(info.getPhone())) {//没有绑定电话
			if (PrefsManager.getInstance().getBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again"
					, "string")), false)) {//不再提醒
				long time = PrefsManager.getInstance().getLong("key_no_remind_again_time");
				// Ticking no-remind mutes the prompt only for 24 hours from the time it was
				// ticked: ticked at time T, a login at T plus 3 hours shows the ball, while one at
				// T plus 25 hours shows the prompt again.
				if (System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000) {//已经超过24小时，继续显示弹窗
					showAskBindPhoneDialog();
				} else {//24小时内，不显示弹窗
					FloatBallManager.getInstance().showFloatBall();
				}
			} else {//之前没有选中不再提醒
				showAskBindPhoneDialog();
			}
		} else {//已绑定手机
			FloatBallManager.getInstance().showFloatBall();
		}
	}

	private void showAskBindPhoneDialog() {
		// The prompt appears only while SdkConfig.signTipsState is 0 and isCloseBindPhone is not 1; when it is
		// skipped the login ends with the ball.
		if (SdkConfig.isCloseBindPhone == 1 || SdkConfig.signTipsState != 0) {
			FloatBallManager.getInstance().showFloatBall();
			return;
		}
		// Both buttons store the no-remind checkbox state and, when it is ticked, the current time
		// that the 24-hour check in loginSuccess reads.
		askBindPhoneDialog = AskBindPhoneDialog.getInstance(mActivity, this, new AskBindPhoneDialog
				.AskBindPhoneListener() {
			@Override
			public void onContinueLogin(boolean isChecked) {
				//不再提醒 是否勾选
				PrefsManager.getInstance().putBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again"
						, "string")), isChecked);
				if (isChecked) {
					PrefsManager.getInstance().putLong("key_no_remind_again_time", System.currentTimeMillis());
				}
				if (askBindPhoneDialog != null && askBindPhoneDialog.isShowing()) {
					askBindPhoneDialog.dismiss();
				}
				FloatBallManager.getInstance().showFloatBall();
			}

			@Override
			public void onBindPhone(boolean isChecked) {
				//不再提醒 是否勾选
				PrefsManager.getInstance().putBoolean(AppUtils.getString(AppUtils.getResourceId("key_no_remind_again"
						, "string")), isChecked);
				if (isChecked) {
					PrefsManager.getInstance().putLong("key_no_remind_again_time", System.currentTimeMillis());
				}
				if (askBindPhoneDialog != null && askBindPhoneDialog.isShowing()) {
					askBindPhoneDialog.dismiss();
				}

				// The bind path opens the bind dialog and does not show the float ball here,
				// unlike the continue path.
				new BindPhoneDialog(mActivity).show();
			}
		});
		askBindPhoneDialog.show();
	}

	/**
	 * Checks for null and for showing, so it can be called on paths where the logging-in dialog
	 * was never created or has already closed.
	 */
	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Cancels a pending automatic login and closes its logging-in dialog, then clears the handler
	 * and task so this view no longer holds them.
	 */
	public void onRemove() {
		mHandler.removeCallbacks(mLoginTask);
		dismissDialog();
		mHandler = null;
		mLoginTask = null;
	}

	/**
	 * Replaces the shown screen with the given one and makes the container visible, so child views
	 * navigate by calling it; a null view is ignored.
	 */
	public void pushView(BaseView baseView) {
		if (baseView == null) {
			return;
		}
		setVisible(true);
		contentFrame.removeAllViews();
		contentFrame.addView(baseView);
	}

	/**
	 * Hiding uses GONE, so the container takes no layout space while the auto-login dialog is up.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}
}
