/*
 * Keeps at most one login view, sized to fill and placed in the content frame of an activity
 * passed to attach. Calling attach before show lets the new view go straight into that frame; a
 * view built with no frame stored is added by the next attach. Removal drops the reference at once
 * and posts the detach to the main thread, while the stored frame is kept, so showFloatBall can
 * put the floating ball into the same frame. removeAll clears this view and those of three other
 * managers in one call.
 */
package com.lordevan.zshysdk.frame.ball;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;

public class FloatBallManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FloatBallManager instance;
    /**
     * Set from creation until removeLoginView; while it is non-null, show builds no second view.
     */
    private LoginContainerView loginView;
    /**
     * Last content frame stored by setParentLayout; removeLoginView leaves it in place.
     */
    private FrameLayout parentLayout;

    private FloatBallManager() {
    }



    public static FloatBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatBallManager.class) {
                if (instance == null) {
                    instance = new FloatBallManager();
                }
            }
        }
        return instance;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     *  移除悬浮框 界面
     */
    public FloatBallManager removeLoginView() {
        // getLoginView returns null at once, so a show right after builds a new view; taking the
        // old one off its frame is posted to the main thread and runs later.
        final LoginContainerView view = loginView;
        // Both fields are captured before nulling, so the posted task acts on the old view and
        // frame even if attach or show change the fields first.
        final FrameLayout parent = parentLayout;
        loginView =  null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("zshysdk","调用了FloatingLoginView的remove接口");
                if (view == null) return;
                // Only a view still in a window gets onRemove and is taken out of the captured
                // frame.
                if (ViewCompat.isAttachedToWindow(view) && parent != null) {
                    view.onRemove();
                    parent.removeView(view);
                }
            }
        });

        return this;
    }

    /**
     * 登录完成: 移除登录界面, 在同一内容布局中显示悬浮球
     */
    public FloatBallManager showFloatBall() {
        removeLoginView();
        // Uses the frame kept after removeLoginView, so the ball joins the frame the login view is
        // leaving.
        FloatingBallManager.getInstance().attachToContainer(parentLayout).attach().setVisible(true);
        return this;
    }

    /**
     * 删除所有界面: 登录界面、悬浮球、悬浮窗和支付界面. The views are let go at once and leave
     * their frames later on the main thread, so a show made in the same turn builds new ones.
     */
    public FloatBallManager removeAll() {
        removeLoginView();
        FloatingBallManager.getInstance().removeBall();
        FloatBallManager2.getInstance().remove();
        BallStateManager.getInstance().remove();
        return this;
    }


    private void createLoginView(Activity activity,int isSwitchAccount) {
        LogUtils.i("zshysdk","activity不为空");
        // Locking on the manager stops two callers from both seeing null and each building a view;
        // the second one returns.
        synchronized (this) {
            if (loginView != null){
                LogUtils.i("zshysdk","floatContainerView不为空,开始生成");
                return;
            }
            loginView = new LoginContainerView(activity,isSwitchAccount);
            stylize(loginView);
            // With no frame stored, addToParent does nothing and the view waits for attach.
            addToParent(loginView);
            LogUtils.i("zshysdk","弹出登录框");
        }
    }

    /**
     * 显示登录界面
     */
    public FloatBallManager show(Activity activity,int isSwitchAccount) {
        // A null activity builds nothing, but setVisible below still runs on any existing view.
        if (activity == null) {
            LogUtils.i("zshysdk","activity为空");
        }else {
            LogUtils.i("zshysdk","activity不为空");
            LogUtils.i("zshysdk",String.valueOf(activity));
            createLoginView(activity,isSwitchAccount);
        }

        // Also makes an existing view that setVisible(false) hid visible again.
        setVisible(true);
        return this;
    }

    /**
     * 绑定 活动, 把登录界面放到其内容布局中
     * @return FloatBallManager
     */
    public FloatBallManager attach(Activity activity/* 将 activity 带入 */) {
        LogUtils.i("zshysdk","走了生命周期attach方法");
        setParentLayout(findContentLayout(activity));
        return this;
    }

    public FloatBallManager setParentLayout(FrameLayout layout) {
        // Example: view in frame A, attach to activity B, B's frame differs from A, so the view is
        // taken out of A, B is stored, and the view is added to B.
        if (layout != null && loginView != null) {
            if (loginView.getParent() == layout) {
                return this;
            }

            if (parentLayout != null && loginView.getParent() == parentLayout) {
                parentLayout.removeView(loginView);
            }
            this.parentLayout = layout;
            parentLayout.addView(loginView);
        }else if (loginView == null) {
            // With no view the layout is just stored; a null layout leaves a shown view where it
            // is, with its parent kept.
            this.parentLayout = layout;
        }
        return this;
    }

    private FrameLayout findContentLayout(Activity activity) {
        if (activity == null) return null;
        try {
            // android.R.id.content is the frame holding the activity's content view; any failure
            // in the lookup yields null.
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Returns null as soon as removeLoginView runs, even while the old view is still on screen.
     */
    public LoginContainerView getLoginView() {
        return loginView;
    }



    public FloatBallManager setVisible(boolean visible) {
        if (loginView!= null) {
            if (visible) {
                loginView.setVisibility(View.VISIBLE);
            } else {
                // GONE hides the view and drops it from layout, but it stays a child of its frame.
                loginView.setVisibility(View.GONE);
            }
        }
        return this;
    }


    private void stylize(View view) {
        view.setLayoutParams(createLayoutParams());
        view.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("transparent","color")));
    }

    /**
     * Returns without adding when no frame has been stored yet.
     */
    private void addToParent(LoginContainerView view) {
        if (parentLayout == null) {
            return;
        }
        parentLayout.addView(view);
    }
}
