/*
 * Keeps at most one floating container view over an activity's content frame. attach stores the
 * activity and moves any existing view into that activity's frame, and show builds the view only
 * when an activity is stored and no view exists. remove drops the reference at once and posts the
 * detach to the main thread, so getFloatView and show see no view right away.
 */
package com.lordevan.zshysdk.frame.ball;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordevan.zshysdk.frame.view.FloatContainerView;

public class FloatBallManager2 {

    /**
     * Volatile, so the double-checked locking in getInstance never exposes a partly built
     * instance.
     */
    private static volatile FloatBallManager2 instance;
    /**
     * Non-null from createFloatView until remove; its presence makes show do nothing.
     */
    private FloatContainerView floatView;
    private FrameLayout parentLayout;
    /**
     * Set by each attach, null included; show uses it, so after attach(null) show builds nothing.
     */
    private Activity activity;

    private FloatBallManager2() {
    }



    public static FloatBallManager2 getInstance() {
        if (instance == null) {
            synchronized (FloatBallManager2.class) {
                if (instance == null) {
                    instance = new FloatBallManager2();
                }
            }
        }
        return instance;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     *  移除 悬浮按钮
     */
    public FloatBallManager2 remove() {
        // The view is let go at once, so a show right after creates a new one; it leaves its frame
        // on the main thread later.
        final FloatContainerView view = floatView;
        // Captured before nulling, so the posted task removes this view from this frame whatever
        // the fields hold by then.
        final FrameLayout parent = parentLayout;
        floatView =  null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) return;
                // A view not in a window is left alone: no onRemove and no removeView.
                if (ViewCompat.isAttachedToWindow(view) && parent != null) {
                    view.onRemove();
                    parent.removeView(view);
                }
            }
        });

        return this;
    }


    private void createFloatView(Activity activity) {
        // Locking on the manager keeps two callers from each building a view.
        synchronized (this) {
            if (floatView != null)
                return;
            floatView = new FloatContainerView(activity);
            stylize(floatView);
            // If no frame is stored the view is only kept, and a later attach adds it.
            addToParent(floatView);
        }
    }

    private void stylize(View view) {
        view.setLayoutParams(createLayoutParams());
        view.setBackgroundColor(Color.TRANSPARENT);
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
     * 显示 悬浮按钮
     * @return FloatBallManager2
     */
    public FloatBallManager2 show() {
        // attach must come first; with no stored activity this returns without a view.
        if (activity != null) {
            createFloatView(activity);
        }
        return this;
    }

    /**
     * 绑定 活动, 把悬浮按钮放到其内容布局中
     * @return FloatBallManager2
     */
    public FloatBallManager2 attach(Activity activity/* 将 activity 带入 */) {
        this.activity = activity;
        // A null activity or a failed lookup yields a null frame: a shown view stays in its frame,
        // which stays stored.
        setParentLayout(findContentLayout(activity));
        return this;
    }

    public FloatBallManager2 setParentLayout(FrameLayout layout) {
        if (layout != null && floatView != null) {
            if (floatView.getParent() == layout) {
                return this;
            }

            // The view is taken out of the stored frame only when that frame is still its parent.
            if (parentLayout != null && floatView.getParent() == parentLayout) {
                parentLayout.removeView(floatView);
            }
            this.parentLayout = layout;
            parentLayout.addView(floatView);
        }else if (floatView == null) {
            this.parentLayout = layout;
        }
        return this;
    }

    /**
     * Null after remove, even while the old view is still attached.
     */
    public FloatContainerView getFloatView() {
        return floatView;
    }




    private void addToParent(FloatContainerView view) {
        if (parentLayout == null) {
            return;
        }
        parentLayout.addView(view);
    }
}
