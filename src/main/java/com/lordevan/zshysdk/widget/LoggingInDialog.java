/*
 * Shows a modal login-in-progress dialog with an animated progress bar and a switch-account
 * button. onCreate sizes the window by orientation, blocks cancel by back press or outside touch,
 * and starts the progress animation. A button click notifies OnSwitchAccountListener with this
 * dialog and then dismisses. Otherwise the caller has to dismiss it, for example when login
 * completes.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lordevan.zshysdk.utils.StatusBarUtils;
import com.lordevan.zshysdk.utils.AppUtils;

public class LoggingInDialog extends Dialog implements View.OnClickListener{
    private Activity mActivity;
    private OnSwitchAccountListener mOnSwitchAccountListener;
    private ProgressBar mCountDownPb;
    private Button mSwitchAccount;

    public LoggingInDialog(Activity activity, OnSwitchAccountListener onSwitchAccountListener) {
        super(activity, AppUtils.getResourceId("dialog_with_alpha", "style"));

        this.mActivity = activity;
        this.mOnSwitchAccountListener = onSwitchAccountListener;
    }

    @Override
    public void onClick(View v) {
        // The listener may be null; the dialog still dismisses on click either way.
        if (mOnSwitchAccountListener != null) {
            mOnSwitchAccountListener.onClick(this);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtils.getResourceId("yy_dialog_logging_in", "layout"));

        //设置宽高
        if (AppUtils.isLandscape(mActivity)) {
            // In landscape the height is the screen height minus the status bar and a fixed 120
            // px; for example, a 1080 px height and a 60 px status bar give 900 px.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);

            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Only the height is changed; the window keeps its existing width.
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.height = dm.heightPixels - statusBarHeight - 120;

            Window window = this.getWindow();//获取当前窗体
            window.setAttributes(params);//设置

            window.setGravity(Gravity.CENTER);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams params = this.getWindow().getAttributes();

            // In portrait the height comes from a dimension resource, so it does not follow the
            // screen size.
            params.height = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_310","dimen"));

            Window window = this.getWindow();//获取当前窗体
            window.setAttributes(params);//设置

            window.setGravity(Gravity.CENTER);
        }

        // With both disabled, back presses and outside taps do nothing, and the button is the
        // user's only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mCountDownPb = findViewById(AppUtils.getResourceId("count_down_pb", "id"));
        // The animation is loaded with the application context from AppUtils and started once, at
        // creation.
        mCountDownPb.startAnimation(AnimationUtils.loadAnimation(AppUtils.getContext(), AppUtils.getResourceId("yy_shape_pull_pro_anim", "drawable")));

        mSwitchAccount = findViewById(AppUtils.getResourceId("switch_account_btn", "id"));
        mSwitchAccount.setOnClickListener(this);
    }

    /**
     * Receives the dialog itself so the handler can act on it before onClick dismisses it.
     */
    public interface OnSwitchAccountListener {
        void onClick(LoggingInDialog dialog);
    }
}
