/*
 * Hosts the payment screen in a frame and, at construction, builds the first PayView from the
 * order info, coupon list, welfare flag, balance and gift currency it is given. In landscape the
 * frame is resized to full screen height and a width taken from a dimension resource. A tap on the
 * surrounding layout ends the pay flow by posting CLOSE_PAY on the default EventBus, while taps on
 * the frame itself are consumed. Child views navigate by calling pushView, which swaps the frame's
 * single child.
 */
package com.lordevan.zshysdk.frame.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.newpay.PayView;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayContainerView extends FrameLayout {
	private FrameLayout contentFrame;
	private Activity mActivity;


	/**
	 * Outer layout around the pay frame; its click listener closes the payment flow.
	 */
	private RelativeLayout loginLayout;

	/**
	 * These three values are kept only to be passed to the PayView built in the constructor.
	 */
	private String balance;
	private String giftCurrency;
	private int isOpenWelfare;


	public PayContainerView(Activity activity, PaymentInfo info, List<ResultPayCheckBody.couponListBean> couponList, int
			isOpenWelfare, String balance, String giftCurrency) {
		this(activity, null, info, couponList, isOpenWelfare, balance, giftCurrency);
	}

	public PayContainerView(Activity activity, AttributeSet attrs, PaymentInfo info, List<ResultPayCheckBody
			.couponListBean> couponList, int isOpenWelfare, String balance, String giftCurrency) {
		this(activity, attrs, 0, info, couponList, isOpenWelfare, balance, giftCurrency);
	}

	public PayContainerView(Activity activity, AttributeSet attrs, int defStyleAttr, PaymentInfo info, List<ResultPayCheckBody.couponListBean> couponList, int isOpenWelfare, String balance, String giftCurrency) {
		super(activity, attrs, defStyleAttr);
		this.mActivity = activity;
		this.isOpenWelfare = isOpenWelfare;
		this.balance = balance;
		this.giftCurrency = giftCurrency;
		FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_pay_container", "layout"), this);
		contentFrame = findViewById(AppUtils.getResourceId("pay_container", "id"));
		loginLayout = findViewById(AppUtils.getResourceId("loginLayout", "id"));
		// In landscape the frame is sized from the screen height and the qb_px_360 dimension; the
		// cast needs the frame's parent in the layout to be a RelativeLayout.
		if (AppUtils.isLandscape(activity)) {
			ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
			relativeParams.height = AppUtils.getScreenHeight(activity);
			relativeParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_360", "dimen"));
			contentFrame.setLayoutParams(layoutParams);
		}
		// Tapping outside the pay panel closes the pay flow (CLOSE_PAY) and shows the floating
		// ball again.
		loginLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears the ball state before the floating ball is made visible again and the
				// close event is posted.
				BallStateManager.getInstance().remove();
				FloatingBallManager.getInstance().setVisible(true);
				EventBus.getDefault().post(EventCodes.CLOSE_PAY);
			}
		});
		// An empty listener makes the frame clickable, so taps inside the pay panel do not reach
		// loginLayout's close handler.
		contentFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		pushView(new PayView(activity, this, info, couponList, this.isOpenWelfare, this.balance, this.giftCurrency));
	}


	/**
	 * Unlike the login container, this does not change visibility; a null view is ignored.
	 */
	public void pushView(BaseView baseView) {
		if (baseView == null) {
			return;
		}
		contentFrame.removeAllViews();
		contentFrame.addView(baseView);
	}

	public void onRemove() {
	}
}
