/*
 * Process-wide singleton that keeps at most one BallMagnetView and the FrameLayout it lives in. A
 * container set through attachToActivity or attachToContainer must be known before attach for the
 * new ball to be added, because ensureBallView adds the ball only when a container exists.
 * Attaching to a different container after the ball exists moves it there. removeBall forgets the
 * ball at once and detaches it later on the main thread.
 */
package com.lordevan.zshysdk.frame.ball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordevan.zshysdk.utils.AppUtils;

/**
 *  管理对应的ballview，把ballview加载到主大容器中
 */
public class FloatingBallManager {

    private BallMagnetView ballView;
    private FrameLayout container;

    /**
     * volatile makes the double-checked lazy init in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatingBallManager instance;

    private FloatingBallManager(){}

    public static FloatingBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatingBallManager.class) {
                if (instance == null) {
                    instance = new FloatingBallManager();
                }
            }
        }
        return instance;
    }
    private FrameLayout.LayoutParams createMatchParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * Clears ballView immediately so a following attach creates a fresh ball, and posts the
     * teardown to the main looper with the view and container captured beforehand; onRemove and
     * removeView run only if the old view is still attached to a window.
     */
    public FloatingBallManager removeBall() {
        final BallMagnetView view = ballView;
        final FrameLayout frame = container;
        ballView = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(view) && frame != null) {
                    view.onRemove();
                    frame.removeView(view);
                }
            }
        });
        return this;
    }

    private void ensureBallView(Context context) {
        synchronized (this) {
            if (ballView != null) {
                return;
            }
            // Built with the application context rather than any Activity passed in.
            ballView = new BallMagnetView(context.getApplicationContext());
            ballView.setLayoutParams(createMatchParams());
            ballView.setBackgroundColor(Color.TRANSPARENT);
            addBallView(ballView);
        }
    }

    private FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public FloatingBallManager attach() {
        ensureBallView(AppUtils.getContext());
        return this;
    }
    public FloatingBallManager attachToActivity(Activity activity) {
        return attachToContainer(findContentView(activity));
    }
    /**
     * With no ball yet, the frame is only recorded for the next ensureBallView, so a null frame
     * clears that target. With a ball, the ball leaves its current container and is added to
     * frame, and attaching again to its current parent does nothing.
     */
    public FloatingBallManager attachToContainer(FrameLayout frame) {
        //把ballView移到指定的容器中
        if (frame == null || ballView == null) {
            if (ballView == null) { // 已有球时空容器不清掉球所在的容器
                container = frame;
            }
            return this;
        }
        if (ballView.getParent() == frame) {
            return this;
        }
        if (container != null && ballView.getParent() == container) {
            container.removeView(ballView);
        }
        container = frame;
        frame.addView(ballView);
        return this;
    }
    //控制悬浮球可见性
    public FloatingBallManager setVisible(boolean visible) {
        if (ballView != null) {
            if (visible) {
                ballView.setVisibility(View.VISIBLE);
            } else {
                ballView.setVisibility(View.GONE);
            }
        }
        return this;
    }
    //将ballView添加到容器中
    private void addBallView(BallMagnetView ballView) {
        if (container == null) { // 没有容器则不添加
            return;
        }
        container.addView(ballView);
    }

}
