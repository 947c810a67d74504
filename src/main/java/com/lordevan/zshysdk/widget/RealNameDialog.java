/*
 * Collects a real name and an ID card number and passes them to a RealNameListener only after
 * local checks pass. onCreate sizes the window by orientation and blocks back press and outside
 * taps. It shows the coupon block only when both coupon fields in SdkConfig are non-empty, and
 * then nudges the scroll view down. Confirm does not dismiss the dialog, so the listener decides
 * what happens next. The close icon dismisses the dialog first and then calls onCloseClick.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.StatusBarUtils;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.IdCardUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

public class RealNameDialog extends Dialog {

	private RealNameListener confirmListener;
	private TextView txtConfirm;
	private EditText editUserName;
	private EditText editID;
	private ImageView imgClose;
	private Activity mActivity;
	private LinearLayout layCompo;
	private ScrollView mRelScrollView;
	
	public RealNameDialog (Activity context, RealNameListener confirmListener) {
		super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
		mActivity = context;
		this.confirmListener = confirmListener;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_real_name", "layout"));

        editUserName = findViewById(AppUtils.getResourceId("editUserName", "id"));
        editID = findViewById(AppUtils.getResourceId("editID", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        imgClose = findViewById(AppUtils.getResourceId("imgClose", "id"));
        layCompo = findViewById(AppUtils.getResourceId("layCompo", "id"));
        mRelScrollView = findViewById(AppUtils.getResourceId("mRelScrollView", "id"));
        
        // In landscape the dialog height is the screen height minus the status bar and a 120 px
        // margin. For example, a 1080 px tall screen with a 60 px status bar gives 900 px.
        if(AppUtils.isLandscape(mActivity)){
        	int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
        	DisplayMetrics metrics = new DisplayMetrics();
    		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		WindowManager.LayoutParams params = getWindow().getAttributes();
    		params.height = metrics.heightPixels - statusBarHeight -120 ;

    		Window dialogWindow = getWindow();
    		// The edited attributes must be set back on the window for the new height to take
    		// effect.
    		dialogWindow.setAttributes(params);
    		dialogWindow.setGravity(Gravity.CENTER); 
    	}else {
    		DisplayMetrics metrics = new DisplayMetrics();
    		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		WindowManager.LayoutParams params = getWindow().getAttributes();
    		// In portrait the height comes from a fixed dimension resource rather than from the
    		// screen size.
    		params.height = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_320", "dimen"));

    		Window dialogWindow = getWindow();
    		dialogWindow.setAttributes(params);
    		dialogWindow.setGravity(Gravity.CENTER); 
		}
        
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        
        
        // Both coupon values must be present. If either one is null or empty, the whole coupon
        // block is hidden.
        if(TextUtils.isEmpty(SdkConfig.realNameCouponMoney) || TextUtils.isEmpty(SdkConfig.realNameCouponCondition)) {
        	layCompo.setVisibility(View.GONE);
		} else {
			layCompo.setVisibility(View.VISIBLE);
			// The scroll is posted to the main thread 300 ms later, after the dialog has had time
			// to lay out. Landscape scrolls 100 px and portrait scrolls 40 px.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if(AppUtils.isLandscape(mActivity)){
						mRelScrollView.scrollBy(0,100);
					}else {
						mRelScrollView.scrollBy(0,40);
					}
				}
			}, 300);
			
		}
        
        txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so input made only of spaces counts as empty.
				String realName = editUserName.getText().toString().trim();
		        String idCard = editID.getText().toString().trim();
				
				if(TextUtils.isEmpty(realName)){
					ToastUtils.showLong("真实姓名不能为空");
					return ;
				}
				if(TextUtils.isEmpty(idCard)){
					ToastUtils.showLong("身份证号不能为空");
					return ;
				}
				//验证身份证号
				if(!IdCardUtils.isValidId(idCard)) {
					ToastUtils.showLong("请输入正确的身份证号码!");
					return;
				}
				// The dialog stays open here; closing it on success is left to the listener.
				confirmListener.onConfirm(realName, idCard);
			}
		});
        imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameDialog.this.dismiss();
				confirmListener.onCloseClick();
			}
		});
        
	}
	
	/**
	 * onConfirm receives trimmed, validated values, and onCloseClick fires only from the close
	 * icon.
	 */
	public interface RealNameListener{
		public void onConfirm(String realName, String idCard);
		public void onCloseClick();
	}
	
}
