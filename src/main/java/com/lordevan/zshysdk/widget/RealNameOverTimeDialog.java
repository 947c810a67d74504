/*
 * Shows a notice with cancel and confirm choices and reports the choice through OverTimeListener.
 * Confirm dismisses the dialog before calling onConfirm. Cancel calls onCancel and leaves the
 * dialog showing, so the listener must close it if that is wanted.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class RealNameOverTimeDialog extends Dialog {

	private OverTimeListener confirmListener;
	private TextView txtInfos;
	private TextView txtCancle;
	private TextView txtConfirm;
	
	public RealNameOverTimeDialog(Activity context, OverTimeListener confirmListener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("dialog_realname_overtime_tips", "layout"));
		txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
		txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
		txtInfos = findViewById(AppUtils.getResourceId("txtInfos", "id"));
		
		txtCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener.onCancel();
			}
		});
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameOverTimeDialog.this.dismiss();
				confirmListener.onConfirm();
			}
		});
	}
	
	/**
	 * txtInfos is looked up in onCreate, so this works only after the dialog has been shown.
	 */
	public void setTxtInfos(String content){
		txtInfos.setText(content);
	}
	
	public interface OverTimeListener{
		public void onConfirm();
		public void onCancel();
	}

}
