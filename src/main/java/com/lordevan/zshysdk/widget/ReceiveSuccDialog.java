/*
 * Shows an animated amount with a confirm button and a no-remind-again toggle. A single onClick
 * handles the clicks by comparing the view id with ids resolved by name. The toggle flips
 * mIsSelected and its check image. Confirm dismisses the dialog and passes the current flag to
 * ReceiveListener. setTxtMoney and setBtnTxt need the views found in onCreate, so call them after
 * the dialog is shown.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class ReceiveSuccDialog extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private TextView txtConfirm;
	private TextView txtContent;
	private LinearLayout mNoRemindAgainLl;
	private ImageView mNoRemindAgainIv;
	/**
	 * Each new dialog starts with the toggle off.
	 */
	private boolean mIsSelected = false;
	private RandomTextView txtMoney;

	public ReceiveListener listener;
	
	public ReceiveSuccDialog (Activity context, ReceiveListener listener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mContext = context;
		this.listener = listener;
	}

	/**
	 * The flag and the icon are flipped together, so the image matches the value that confirm
	 * later sends to onConfirm.
	 */
	private void clickNoRemindAgain() {
		if (mIsSelected) {
			mIsSelected = false;
			mNoRemindAgainIv.setImageResource(AppUtils.getResourceId("zshy_bi_check", "mipmap"));
		} else {
			mIsSelected = true;
			mNoRemindAgainIv.setImageResource(AppUtils.getResourceId("zshy_bi_checked", "mipmap"));
		}
	}
	
	
	public interface ReceiveListener{
		public void onConfirm(boolean isSelected);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click because they are not compile-time constants,
		// which is why an if chain is used here instead of a switch.
		if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) {
			dismiss();
		}else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
			dismiss();
			listener.onConfirm(mIsSelected);
		} else if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) {
			dismiss();
		} else if (v.getId() == AppUtils.getResourceId("no_remind_again_ll", "id")) {
			clickNoRemindAgain();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_receive_succ2", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        mNoRemindAgainLl = findViewById(AppUtils.getResourceId("no_remind_again_ll", "id"));
        mNoRemindAgainIv = findViewById(AppUtils.getResourceId("no_remind_again_iv", "id"));
        txtMoney = findViewById(AppUtils.getResourceId("txtMoney", "id"));

        // Both views share this dialog as their click listener, and onClick tells them apart by
        // id.
        txtConfirm.setOnClickListener(this);
        mNoRemindAgainLl.setOnClickListener(this);
	}

	public void setBtnTxt(String content){
		txtConfirm.setText(content);
	}

	/**
	 * The text and settings are applied before start(), so the animation runs on the amount passed
	 * here.
	 */
	public void setTxtMoney(String money) {
		txtMoney.setText(money);
		txtMoney.setPointAnimation(false);
		txtMoney.setSpeeds(1);
		txtMoney.start();
	}
}
