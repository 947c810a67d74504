/*
 * Shows a notice with two buttons. Its style, layout and view ids are all looked up by name
 * through AppUtils.getResourceId, so the host app must ship resources with those names. The views
 * exist only once onCreate has run, so setBtnTxt works only after show() or create(). Nothing
 * turns off cancelling, so the back key can still close the dialog.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

/**
 * Dialog with a confirm button that only closes it and a copy button that puts
 * SdkConfig.customerServiceWeChat on the clipboard as plain text.
 */
public class AcceptDialog extends Dialog {

	private Activity mContext;
	private TextView txtConfirm, txtCopy;

	public AcceptDialog(Activity context) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("dialog_accept", "layout"));
		txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
		txtCopy = findViewById(AppUtils.getResourceId("txtCopy", "id"));
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		txtCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clipboard service comes from the activity passed in. The success toast
				// follows setPrimaryClip unconditionally, and the dialog stays open after copying.
				ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText(null, SdkConfig.customerServiceWeChat);
				clipboardManager.setPrimaryClip(clipData);
				if (clipboardManager.hasPrimaryClip()) {
					clipboardManager.getPrimaryClip().getItemAt(0).getText();
				}
				ToastUtils.showLong("复制成功!");
			}
		});
	}

	public void setBtnTxt(String txt) {
		txtConfirm.setText(txt);
	}

}
