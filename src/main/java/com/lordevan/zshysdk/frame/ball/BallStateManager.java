package com.lordevan.zshysdk.frame.ball;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.frame.view.PayContainerView;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * Holds at most one payment view for the activity given to attach.
 */
public class BallStateManager {

    private static volatile BallStateManager instance;
    private PayContainerView payView;
    private FrameLayout parentLayout;
    private Activity activity;

    private BallStateManager() {
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }



    public static BallStateManager getInstance() {

        if (instance == null) {
            synchronized (BallStateManager.class) {
                if (instance == null) {
                    instance = new BallStateManager();
                }
            }
        }
        return instance;
    }




    /**
     *  移除 支付界面
     */
    public BallStateManager remove() {
        // The view is let go at once, so a show made right after builds a new one; taking it off
        // its frame is posted to the main thread.
        final PayContainerView view = payView;
        final FrameLayout parent = parentLayout;
        payView =  null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) return;
                if (ViewCompat.isAttachedToWindow(view) && parent != null) {
                    view.onRemove();
                    parent.removeView(view);
                }
            }
        });

        return this;
    }



    public BallStateManager show(PaymentInfo paymentInfo, List<ResultPayCheckBody.couponListBean> couponList,
                   int isOpenWelfare,String balance,String giftCurrency) {
        // Nothing is shown until attach has stored a non-null activity.
        if (activity != null) {
            createPayView(activity,paymentInfo,couponList,isOpenWelfare,balance,giftCurrency);
        }
        return this;
    }

    private void createPayView(Activity activity, PaymentInfo paymentInfo, List<ResultPayCheckBody.couponListBean> couponList,
                               int isOpenWelfare,String balance,String giftCurrency) {
        // A second show while a view exists keeps the first view and drops the new payment data.
        synchronized (this) {
            if (payView != null)
                return;
            payView = new PayContainerView(activity,paymentInfo,couponList,isOpenWelfare,balance,giftCurrency);
            stylize(payView);
            // Without a content frame the view is built but not added; a later attach adds it.
            addToParent(payView);
        }

    }


    private FrameLayout findContentLayout(Activity activity) {
        if (activity == null) return null;
        try {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 绑定 活动, 把支付界面放到其内容布局中
     * @return BallStateManager
     */
    public BallStateManager attach(Activity activity/* 将 activity 带入 */) {
        this.activity = activity;
        setParentLayout(findContentLayout(activity));
        return this;
    }

    /**
     * Re-parents the view: no change if it is already in this layout, and it is detached from the
     * old frame only if still a child there. A null layout leaves a shown view in its frame and
     * keeps that frame; with no view it clears the reference.
     */
    public BallStateManager setParentLayout(FrameLayout layout) {
        if (layout != null && payView != null) {
            if (payView.getParent() == layout) {
                return this;
            }

            if (parentLayout != null && payView.getParent() == parentLayout) {
                parentLayout.removeView(payView);
            }
            this.parentLayout = layout;
            parentLayout.addView(payView);
        }else if (payView == null) {
            this.parentLayout = layout;
        }
        return this;
    }


    /**
     * Full-screen size with a background from the color resource named "transparent".
     */
    private void stylize(View view) {
        view.setLayoutParams(createLayoutParams());
        view.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("transparent","color")));
    }

    private void addToParent(PayContainerView view) {
        if (parentLayout == null) {
            return;
        }
        parentLayout.addView(view);
    }
}
