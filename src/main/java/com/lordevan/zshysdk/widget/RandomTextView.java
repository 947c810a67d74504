package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that rolls the digits of its text up to their final values, like a counter: every
 * digit counts 0..9 and stops on its own value, each digit one round later than the one to its
 * left. Other characters stay in place.
 */
public class RandomTextView extends TextView {
    /**
     * 20 ms per frame is about 50 frames a second.
     */
    private static final int FRAME_MS = 20;

    private boolean mPointAnimation = true;
    /**
     * Must be at least 1. Otherwise mStep never reaches the stop steps and the roll never ends.
     */
    private int mSpeeds = 1;
    private String mTarget;
    /** For each character the step at which it stops; 0 for characters that do not roll. */
    private int[] mStopSteps;
    private int mStep;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // mStep can jump past a stop step when mSpeeds > 1. Finished characters are taken from
            // mTarget, so the text still ends exactly as set.
            mStep += mSpeeds;
            StringBuilder sb = new StringBuilder();
            boolean rolling = false;
            for (int i = 0; i < mTarget.length(); i++) {
                if (mStep < mStopSteps[i]) {
                    sb.append((char) ('0' + mStep % 10));
                    rolling = true;
                } else {
                    sb.append(mTarget.charAt(i));
                }
            }
            setText(sb.toString());
            // No more frames are posted once every character has reached its stop. Text with no
            // rolling digits is set once and nothing is posted.
            if (rolling) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false keeps the digits after the decimal point still; only the whole part rolls.
     */
    public void setPointAnimation(boolean pointAnimation) {
        mPointAnimation = pointAnimation;
    }

    /**
     * Counting steps per frame (a frame is 20 ms); a higher value rolls faster.
     */
    public void setSpeeds(int speeds) {
        mSpeeds = speeds;
    }

    /**
     * Rolls up to the text set last; the text ends exactly as set.
     */
    public void start() {
        // Drops a roll already in progress so that two ticks never share mStep.
        removeCallbacks(mTick);
        mTarget = getText().toString();
        mStopSteps = new int[mTarget.length()];
        // -1 means no cut-off. indexOf also gives -1 when there is no '.', so then every digit
        // rolls.
        int pointIndex = mPointAnimation ? -1 : mTarget.indexOf('.');
        int round = 0;
        for (int i = 0; i < mTarget.length(); i++) {
            char c = mTarget.charAt(i);
            if (c >= '0' && c <= '9' && (pointIndex < 0 || i < pointIndex)) {
                round++;
                // For "12" the stops are 11 and 22. The first digit counts 1..9,0 and lands on 1;
                // the second digit runs one more round and lands on 2.
                mStopSteps[i] = round * 10 + (c - '0');
            }
        }
        mStep = 0;
        // The first frame is drawn at once, not after 20 ms.
        mTick.run();
    }
}
