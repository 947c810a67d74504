/*
 * During login, asks whether to bind a phone number, with a bind button, a continue button and a
 * tappable "do not remind again" row. The row flips mIsSelected and swaps its icon, and both
 * buttons pass that flag to the listener. Neither button closes the dialog here, so the listener
 * decides what happens next. The back key and outside touches are disabled, which leaves the
 * buttons as the only way out. getInstance builds a fresh dialog on each call and records it in
 * the static mInstance.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.utils.AppUtils;

public class AskBindPhoneDialog extends Dialog implements View.OnClickListener {
	/**
	 * State of the "do not remind again" row. It is reset to false in every onCreate, so each new
	 * dialog starts unchecked.
	 */
	private boolean mIsSelected = false;
	private Activity mActivity;
	private AccountInfo mAccountInfo;
	private LoginContainerView mContainer;
	private AskBindPhoneListener listener;

	private LinearLayout mNoRemindAgainLl;
	private ImageView mNoRemindAgainIv;
	private Button mBindPhoneBtn;
	private Button mContinueLoginBtn;

	/**
	 * The dialog made by the last getInstance call.
	 */
	public static AskBindPhoneDialog mInstance;

	public AskBindPhoneDialog(Activity activity, LoginContainerView container, AskBindPhoneListener listener) {
		super(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mActivity = activity;
		mContainer = container;
		this.listener = listener;
	}

	//用户点击"不再提示"复选框
	private void clickNoRemindAgain() {
		// Toggle: an unchecked row becomes checked with the selected icon, and a checked one goes
		// back to the unselected icon, so the icon always matches the flag.
		if (mIsSelected) {
			mIsSelected = false;
			mNoRemindAgainIv.setImageResource(AppUtils.getResourceId("yy_iv_unselected", "drawable"));
		} else {
			mIsSelected = true;
			mNoRemindAgainIv.setImageResource(AppUtils.getResourceId("yy_iv_selected", "drawable"));
		}
	}

	public static AskBindPhoneDialog getInstance(Activity context, LoginContainerView container, AskBindPhoneListener listener) {
		// A new dialog on every call, so each caller gets its own activity, container and listener.
		mInstance = new AskBindPhoneDialog(context, container, listener);
		return mInstance;
	}

	@Override
	public void onClick(View v) {
		// Ids are compared against names resolved at click time. A view that matches none of the
		// three is ignored.
		if (v.getId() == AppUtils.getResourceId("bind_phone_btn", "id")) {//bind phone
			listener.onBindPhone(mIsSelected);
		} else if (v.getId() == AppUtils.getResourceId("continue_login_btn", "id")) {//continue login
			listener.onContinueLogin(mIsSelected);
		} else if (v.getId() == AppUtils.getResourceId("no_remind_again_ll", "id")) {//checkbox
			clickNoRemindAgain();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("yy_fragment_ask_bind_phone", "layout"));
		mIsSelected = false;//初始化不再提示checkbox状态
		mNoRemindAgainIv = findViewById(AppUtils.getResourceId("no_remind_again_iv", "id"));
		mBindPhoneBtn = findViewById(AppUtils.getResourceId("bind_phone_btn", "id"));
		mContinueLoginBtn = findViewById(AppUtils.getResourceId("continue_login_btn", "id"));
		mNoRemindAgainLl = findViewById(AppUtils.getResourceId("no_remind_again_ll", "id"));

		//初始化空心圆
		mNoRemindAgainIv.setImageResource(AppUtils.getResourceId("yy_iv_unselected", "drawable"));
		mBindPhoneBtn.setOnClickListener(this);
		mContinueLoginBtn.setOnClickListener(this);
		mNoRemindAgainLl.setOnClickListener(this);

		setCancelable(false);
		setCanceledOnTouchOutside(false);

	}


	public interface AskBindPhoneListener {
		void onBindPhone(boolean isSelected);
		void onContinueLogin(boolean isSelected);
	}

}
