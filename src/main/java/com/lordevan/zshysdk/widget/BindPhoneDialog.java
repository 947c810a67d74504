/*
 * Binds a phone number to the logged-in account in two steps: request an SMS code for the typed
 * number, then submit the number and code for SdkConfig.uid. Each network call shows a shared
 * loading dialog and hides it in both the success and failure callbacks. A 60-second
 * CountDownTimer drives the get-code button's label and re-enables the button when it finishes.
 * The back key and outside touches cannot cancel the dialog. It closes only through the back arrow
 * or a successful bind, and both paths show the float ball and stop the timer first.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.utils.StatusBarUtils;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.json.JSONObject;

public class BindPhoneDialog extends Dialog 
{

	private ImageView back_iv;
	private EditText editPhone;
	private ClearableEditText editCode; 
	private TextView txtGetCode;
	private TextView txtBindPhone;
	private Activity mActivity;
	/**
	 * One loading dialog per instance, tied to this dialog's activity.
	 */
	private Dialog progressTipsDialog;

	public BindPhoneDialog(Activity activity)
	{
		super(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mActivity = activity;
	}
	
	@Override
	protected void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		setContentView(AppUtils.getResourceId("dialog_bind_phone", "layout"));
		back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
		txtGetCode = findViewById(AppUtils.getResourceId("get_verification_code_btn", "id"));
		txtBindPhone = findViewById(AppUtils.getResourceId("finish_btn", "id"));
		editPhone = findViewById(AppUtils.getResourceId("phone_num_et", "id"));
		editCode = findViewById(AppUtils.getResourceId("verification_code_et", "id"));

		// In landscape, the window height is the screen height minus the status bar and a 120 px
		// margin, e.g. 1080 - 60 - 120 = 900 px. In portrait, the height is the fixed qb_px_320
		// dimension. The window is centred in both cases.
		if (AppUtils.isLandscape(mActivity)) {
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = dm.heightPixels - statusBarHeight - 120;
			Window dialogWindow = getWindow();
			dialogWindow.setAttributes(params);
			dialogWindow.setGravity(Gravity.CENTER);
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_320", "dimen"));
			Window dialogWindow = getWindow();
			dialogWindow.setAttributes(params);
			dialogWindow.setGravity(Gravity.CENTER);
		}
		
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		
		
		//返回
		back_iv.setOnClickListener(new View.OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				// Back ends the login like "continue" (login view removed, ball shown) before closing,
				// since the dialog cannot be cancelled any other way.
				FloatBallManager.getInstance().showFloatBall();
				// Stopping the timer before closing keeps onTick and onFinish from writing to the
				// button of a dismissed dialog.
				downTimer.cancel();
				dismiss();
			}
		});
		
		//获取验证码
		txtGetCode.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// An empty number, or one that fails the strict format check, is rejected with a
				// toast before any request is made.
				String phone = editPhone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.showLong(AppUtils.getResourceId("phone_number_can_not_be_empty", "string"));
					return;
				}
				
				if (!AppUtils.isMobileNumberStrict(phone)) {
					ToastUtils.showLong(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string"));
					return;
				}
				
				// The button stays disabled while the request runs. onSuccess leaves it disabled
				// and starts the countdown, whose onFinish re-enables it, while onFailure
				// re-enables it at once.
				showProgressDialog();
				txtGetCode.setEnabled(false);
				ApiClient.getInstance().sendSmsCode(RequestBuilder.getInstance().buildVerificationCodeRequest(phone, AppUtils.getString(AppUtils.getResourceId("verification_code_bind_phone", "string"))), new BaseObserver<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						dismissProgressDialog();
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_sent", "string")));
						//发送验证码倒计时
						downTimer.start();
					}

					@Override
					public void onFailure(String code, String msg) {
						dismissProgressDialog();
						txtGetCode.setEnabled(true);
						// Only these three codes get a specific toast. Any other failure code
						// shows nothing, though the button is already enabled again.
						switch (code) {
							case ResponseCode.SendMsg.VERIFICATION_CODE_EXIST:
								ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_exist", "string")));
								break;
							case ResponseCode.SendMsg.SMS_SEND_ERROR:
								ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_send_error", "string")));
								break;
							case ResponseCode.SendMsg.SMS_TYPE_ERROR:
								ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verify_type_error", "string")));
								break;
						}
					}
				});
			}
		});
		
		//完成
		txtBindPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = editPhone.getText().toString().trim();
				// This step validates with isMobileNumber, not the strict check used when
				// requesting the code. The code field is checked only for emptiness.
				if(!AppUtils.isMobileNumber(phone)){
					ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
					return;
				}
				
				String vcode = editCode.getText().toString().trim();
				if(TextUtils.isEmpty(vcode)){
					ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("please_enter_verification_code", "string")));
					return;
				}
				showProgressDialog();
				ApiClient.getInstance().bindPhone(RequestBuilder.getInstance().buildBindPhoneRequest(SdkConfig.uid, phone, vcode), new BaseObserver<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						dismissProgressDialog();
						// On success the phone is recorded in SdkConfig and in the first stored
						// account, which is re-saved with its uid, account, password, token and
						// login type unchanged. AccountDao.getFirstAccount must return an account
						// here, because its result is dereferenced directly.
						SdkConfig.phone = phone;
						AccountInfo info = AccountDao.getFirstAccount();
						AccountDao.saveAccount(info.getUid(), info.getAccount(), info.getPwd(), info.getToken(), info.getLoginType(), phone);
						ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("bind_phone_succcess", "string")));
						FloatBallManager.getInstance().showFloatBall();
						downTimer.cancel();
						dismiss();
					}

					@Override
					public void onFailure(String code, String msg) {
						dismissProgressDialog();
						// Unrecognised failure codes fall through to the generic bind-failed
						// toast. The dialog stays open so the user can try again.
						switch (code){
							case ResponseCode.BindPhone.VERIFICATION_CODE_ERROR:
								ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
								break;
							case ResponseCode.BindPhone.VERIFICATION_CODE_EXPIRED:
								ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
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
	 * Does nothing if the loading dialog was never created or is already hidden, so both callbacks
	 * can call it unconditionally.
	 */
	protected void dismissProgressDialog() {
		if (progressTipsDialog != null && progressTipsDialog.isShowing()) {
			progressTipsDialog.dismiss();
		}
	}

	protected void showProgressDialog() {
		// The loading dialog is created on first use and reused afterwards. setCancelable(true)
		// lets the user back out of the spinner, while the request itself is left running.
		if (progressTipsDialog == null) {
			progressTipsDialog = LoadingDialog.create(mActivity);
			progressTipsDialog.setCancelable(true);
		}
		progressTipsDialog.show();
	}

	//60000:总时长
	//1000：每秒走1步
	private CountDownTimer downTimer = new CountDownTimer(60000, 1000){
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated: with 59400 ms remaining, 59400 / 1000 = 59,
			// shown as "59s".
			txtGetCode.setText("" + millisUntilFinished / 1000 + "s");
		}
		
		@Override
		public void onFinish() {
			// After 60 s the button is enabled again and its label is reset to the
			// get_verification_code string resource.
			txtGetCode.setEnabled(true);
			txtGetCode.setText(AppUtils.getResourceId("get_verification_code", "string"));
		}
	};
}
