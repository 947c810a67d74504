/*
 * Shows a blocking notice that the user cannot leave by back press or by tapping outside. The
 * confirm text dismisses the dialog and then calls the CloseListener passed to the constructor.
 * setTxtInfos fills the message body, which scrolls inside its own view.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class NoEnterGameDialog extends Dialog{

	private CloseListener confirmListener;
	private TextView txtInfos;
	private TextView txtConfirm;
	
	public NoEnterGameDialog(Activity context, CloseListener confirmListener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId("dialog_enter_game_tips", "layout"));
		// With the next line, this makes the confirm button the user's only way out, and that
		// button is the path that calls close().
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
		txtInfos = findViewById(AppUtils.getResourceId("txtInfos", "id"));
		// ScrollingMovementMethod lets a long message scroll by touch within the text view.
		txtInfos.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoEnterGameDialog.this.dismiss();
				confirmListener.close();
			}
		});
		
	}
	
	/**
	 * txtInfos is looked up in onCreate, so call this only after the dialog has been shown.
	 */
	public void setTxtInfos(String content){
		txtInfos.setText(content);
	}
	
	
	public interface CloseListener{
		public void close();
	}

}
