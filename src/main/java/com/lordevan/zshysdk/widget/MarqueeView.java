package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows a list of single-line texts one at a time, each sliding up out of view as the next slides
 * in from below.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Each text stays 3000 ms, and the 500 ms slide fits within that interval.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Values are fractions of the view's own height: texts come in from one height below and
        // leave to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * Replaces the shown texts with list and starts cycling; a list of one text stays still.
     */
    public void startWithList(List<String> list) {
        // Stop and clear first so old texts do not mix with the new list.
        stopFlipping();
        removeAllViews();
        for (String text : list) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            // A single line with an end ellipsis keeps every text one row tall.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        // An empty list leaves the view blank.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
