/*
 * Tells the user how many days they went without signing in, and animates an amount in a
 * RandomTextView. The day count and the amount come in through the constructor but are only
 * written to views in onCreate, once the layout exists. The three setters write straight into
 * views, so they work only after the dialog has been created. The know text is the only button; it
 * dismisses the dialog and reports to no listener.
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

public class NoSignTipsDialog extends Dialog {

	private Activity mContext;
	private ImageView signFace;
	private TextView txtTitle;
	private TextView signContent;
	private RandomTextView txtSignRandom;
	private LinearLayout layRandom;
	private TextView txtKnow;
	private String deductMoney;
	private String deductDays;

	public NoSignTipsDialog (Activity context, String days, String money) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mContext = context;
		deductMoney = money;
		deductDays = days;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_no_sign_tips", "layout"));
        
        txtTitle = findViewById(AppUtils.getResourceId("txtTitle", "id"));
        signFace = findViewById(AppUtils.getResourceId("signFace", "id"));
        signContent = findViewById(AppUtils.getResourceId("signContent", "id"));
        txtSignRandom = findViewById(AppUtils.getResourceId("txtSignRandom", "id"));
        layRandom = findViewById(AppUtils.getResourceId("layRandom", "id"));
        txtKnow = findViewById(AppUtils.getResourceId("txtKnow", "id"));
        
        // The text and settings are applied before start() is called, so the animation runs on the
        // amount passed to the constructor.
        txtSignRandom.setText(deductMoney);
        txtSignRandom.setPointAnimation(false);
        txtSignRandom.setSpeeds(1);   
        txtSignRandom.start();  
        
        // The title is built from the day count, so days "3" gives 你有3天未签到. A later call to
        // setTxtTitle replaces this text entirely.
        txtTitle.setText("你有" + deductDays + "天未签到");
        txtKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoSignTipsDialog.this.dismiss();
			}
		});
	}
	
	public void setSignContent(String content){
		signContent.setText(content);
	}
	
	public void setSignFace(String faceName){
		// An unknown mipmap name yields an id the image view cannot load.
		signFace.setImageResource(AppUtils.getResourceId(faceName, "mipmap"));
	}
	
	public void setTxtTitle(String title){
		txtTitle.setText(title);
	}
	
}
