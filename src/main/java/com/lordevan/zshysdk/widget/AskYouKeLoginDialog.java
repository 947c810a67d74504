/*
 * Prompts with caller-set text, a cancel button and a confirm button. Confirm closes the dialog
 * and then calls the listener given at construction, while cancel only closes it. The back key and
 * outside touches are disabled, so one of the two buttons must be tapped. setBtnTxt and setContent
 * write into views found in onCreate, so they work only after show() or create().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class AskYouKeLoginDialog extends Dialog implements View.OnClickListener 
{
	private Activity mContext;
	private TextView txtConfirm;
	private TextView txtCancle;
	private TextView txtContent;
	// listener
	public YouKeLoginListener listener;

	public AskYouKeLoginDialog(Activity context, YouKeLoginListener listener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		new StringBuilder().append(AppUtils.getResourceId("dialog_with_alpha", "style")).append("");
		this.mContext = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View view)
	{
        // Confirm dismisses before notifying, so the listener runs with the dialog already closed.
        // Cancel gives the listener no callback at all.
        if (view.getId() == AppUtils.getResourceId("txtCancle", "id"))
        {// 点击取消
			dismiss();
		} 
		else if (view.getId() == AppUtils.getResourceId("txtConfirm", "id")){// 点击确定
			dismiss();
			listener.onConfirm();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("dialog_youke_login", "layout"));

		txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
		txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
		txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
		
		txtConfirm.setOnClickListener(this);

		txtCancle.setOnClickListener(this);
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	public interface YouKeLoginListener {
		void onConfirm();
	}
	
	public void setBtnTxt(String txt){
		txtConfirm.setText(txt);
	}
	
	public void setContent(String txt){
		txtContent.setText(txt);
	}

	
}
