/*
 * Shows a coupon amount and its condition, both read from SdkConfig's static fields when the
 * dialog is created. Its single button dismisses the dialog and reports to no listener.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;

public class RealNameSuccDialog extends Dialog {

	private TextView txtCompoMoney;
	private TextView txtCompoInfos;
	private TextView btnGet;
	
	public RealNameSuccDialog(Activity context) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("dialog_realname_succ", "layout"));
		txtCompoMoney = findViewById(AppUtils.getResourceId("txtCompoMoney", "id"));
		txtCompoInfos = findViewById(AppUtils.getResourceId("txtCompoInfos", "id"));
		btnGet = findViewById(AppUtils.getResourceId("btnGet", "id"));
		
		// The values are read once in onCreate, so later changes to SdkConfig do not update a
		// dialog already built. A condition of "100" reads 满100立减优惠券.
		txtCompoMoney.setText(SdkConfig.realNameCouponMoney);
		// If realNameCouponCondition is null the string concatenation shows the text "null".
		txtCompoInfos.setText("满" + SdkConfig.realNameCouponCondition +"立减优惠券");
		btnGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameSuccDialog.this.dismiss();
			}
		});
	}
	
}
