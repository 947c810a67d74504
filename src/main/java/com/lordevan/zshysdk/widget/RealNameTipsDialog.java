/*
 * Presents a message with cancel and confirm choices. Either button dismisses the dialog before
 * calling the matching RealNameTipsListener method, so the listener runs with the dialog already
 * closed. The message is set from outside with setTxtInfos.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class RealNameTipsDialog extends Dialog {
	private RealNameTipsListener listener;
	private TextView txtInfos;
	private TextView txtCancle;
	private TextView txtConfirm;
	
	public RealNameTipsDialog (Activity context, RealNameTipsListener listener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		this.listener = listener;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps are not blocked here, so the dialog can close without either
        // listener method being called.
        setContentView(AppUtils.getResourceId("dialog_realname_tips", "layout"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtInfos = findViewById(AppUtils.getResourceId("txtInfos", "id"));
        
        txtCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameTipsDialog.this.dismiss();
				listener.onCancel();
			}
		});
        
        txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameTipsDialog.this.dismiss();
				listener.onConfirm();
			}
		});
        
	}
	
	/**
	 * txtInfos is only looked up in onCreate, so call this after the dialog has been shown.
	 */
	public void setTxtInfos(String content){
		txtInfos.setText(content);
	}
	
	public interface RealNameTipsListener{
		public void onConfirm();
		public void onCancel();
	}
	
}
