/*
 * Base for frame layouts tied to an activity: it keeps the owning activity for subclasses and
 * builds one loading dialog on demand, which showProgressDialog reuses and dismissProgressDialog
 * hides.
 */
package com.lordevan.zshysdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.widget.LoadingDialog;

public abstract class BaseView extends FrameLayout {
    protected Activity mActivity;
    private Dialog progressTipsDialog;

    public BaseView(Activity activity) {
        this(activity, null);
    }

    public BaseView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public BaseView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        mActivity = activity;
    }

    //隐藏进度对话框
    public void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is not showing.
        if (progressTipsDialog != null && progressTipsDialog.isShowing()) {
            progressTipsDialog.dismiss();
        }
    }

    //隐藏Ui
    public void remove() {
    }

    //删除所有Ui
    protected void removeAllFrameViews() {
        // Any exception from clearing the float ball manager is printed and swallowed, so the
        // caller carries on.
        try {
            FloatBallManager.getInstance().removeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示进度对话框
    public void showProgressDialog() {
        // The dialog is built on the first show and kept, so later calls reuse the same cancelable
        // dialog.
        if (progressTipsDialog == null) {
            progressTipsDialog = LoadingDialog.create(mActivity);
            progressTipsDialog.setCancelable(true);
        }
        progressTipsDialog.show();
    }
}
