/*
 * Draws a seek bar whose whole geometry is worked out again on every measure and draw from the
 * settings object mConfig. topSpace, sideSpace and thumbSpace reserve room for the value text, the
 * bubble and the thumb; trackLeft, trackRight and trackY place the track; xOf maps a value onto
 * it. New settings arrive through config(), which copies the builder, clamps the progress into
 * min..max and either jumps mShownProgress there or animates it. onDraw reads mShownProgress for
 * every progress-dependent pixel. With touchToSeek, onTouchEvent writes the progress straight into
 * mConfig and sets isDragging, which swaps the thumb radius and replaces the value text with the
 * bubble.
 */
package com.lordevan.zshysdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * Section seek bar drawn on a Canvas: a track from min to max, the part up to the progress in the
 * second track colour, optional section marks and section values, a thumb with the progress value
 * above it, and (with touchToSeek) a bubble with the value while the user drags. Configured
 * through getConfigBuilder() ... build().
 */
public class SignSeekBar2 extends View {
    /**
     * Settings in use. getConfigBuilder hands out a copy and config stores a copy, so a builder
     * changed after build() does not alter the bar until it is built again.
     */
    private SignSeekBarConfigBuilder mConfig;
    /** The progress as drawn; it trails mConfig.progress while the thumb animates. */
    private float mShownProgress;
    /**
     * True from a touch down or move until up or cancel; it is only ever set when touchToSeek is
     * on.
     */
    private boolean isDragging;
    /**
     * The running progress animation, if any. It is cancelled before a new one starts and on
     * touch, so it cannot overwrite a newer position.
     */
    private ValueAnimator mAnimator;
    private Paint mPaint;
    /**
     * 4 dp in px: the spacing between the thumb, the texts and the bubble.
     */
    private int mGap;

    public SignSeekBar2(Context context) {
        this(context, null);
    }

    public SignSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
        // The defaults are set without build(), so no animation or layout request happens here.
        // mShownProgress keeps its initial 0, which matches progress 0.
        mConfig = new SignSeekBarConfigBuilder(this)
                .min(0).max(100).progress(0)
                .trackSize(2).secondTrackSize(4).thumbRadius(6).thumbRadiusOnDragging(9)
                .sectionTextSize(14).thumbTextSize(14).bubbleTextSize(14)
                .trackColor(0xFFD7D7D7).secondTrackColor(0xFFFF592C).thumbColor(0xFFFF592C)
                .sectionTextColor(0xFF666666).thumbTextColor(0xFFFF592C)
                .bubbleColor(0xFFFF592C).bubbleTextColor(Color.WHITE);
    }

    /**
     * A builder holding the bar's current settings; change some and call build().
     */
    public SignSeekBarConfigBuilder getConfigBuilder() {
        // A copy, so the caller's changes stay off the bar until build().
        return mConfig.copy();
    }

    void config(SignSeekBarConfigBuilder config) {
        // Uses the new range: with 80 shown and a new max of 50, the animation starts from 50,
        // inside the new track.
        float from = clamp(mShownProgress, config);
        // build() passes the caller's own builder, so it is copied again to keep later changes to
        // it from reaching the bar.
        mConfig = config.copy();
        // A progress outside the range is pinned to it: 120 with max 100 becomes 100.
        mConfig.progress = clamp(mConfig.progress, mConfig);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates only when a duration is set and the position actually changes; otherwise the
        // thumb jumps.
        if (mConfig.animDuration > 0 && from != mConfig.progress) {
            mAnimator = ValueAnimator.ofFloat(from, mConfig.progress);
            mAnimator.setDuration(mConfig.animDuration);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // mConfig.progress already holds the target; only the drawn position moves
                    // each frame.
                    mShownProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mShownProgress = mConfig.progress;
        }
        // Sizes, texts and range can change the measured height, so a new layout is needed as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    private static float clamp(float value, SignSeekBarConfigBuilder c) {
        return Math.max(c.min, Math.min(c.max, value));
    }

    /** One to two decimals, no trailing zeros: 5.0 gives "5", 1.25 gives "1.25". */
    private static String format(float value) {
        // Float.toString gives the shortest decimal for the float, so 1.1f rounds as 1.1. Half-up
        // to two places turns 2.345 into 2.35. toPlainString keeps 10 as "10", where
        // stripTrailingZeros alone would print it as 1E+1.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private int sectionCount() {
        if (mConfig.sectionCount > 0) {
            return mConfig.sectionCount;
        }
        // Without an explicit count there is one section per whole unit of range, at least 1:
        // 0..100 gives 100 sections, and a range of 0.4 gives 1.
        return Math.max(1, Math.round(mConfig.max - mConfig.min));
    }

    private float textHeight(int textSize) {
        // The shared paint keeps this size. onDraw therefore sets the text size again right before
        // each drawText, after any measuring call.
        mPaint.setTextSize(textSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float textWidth(int textSize, String text) {
        mPaint.setTextSize(textSize);
        return mPaint.measureText(text);
    }

    private int thumbSpace() {
        // With dragging possible, room for the larger radius is always kept, so the track does not
        // shift when the thumb grows.
        return mConfig.touchToSeek ? Math.max(mConfig.thumbRadius, mConfig.thumbRadiusOnDragging) : mConfig.thumbRadius;
    }

    private float bubbleRadius() {
        if (mConfig.bubbleSize > 0) {
            return mConfig.bubbleSize / 2f;
        }
        // Without a set size, the bubble is a circle around the text of max plus one gap on each
        // side.
        return textWidth(mConfig.bubbleTextSize, format(mConfig.max)) / 2 + mGap;
    }

    /** Height above the thumb: the progress value, or the bubble while dragging is possible. */
    private float topSpace() {
        float top = textHeight(mConfig.thumbTextSize) + mGap;
        if (mConfig.touchToSeek) {
            // The bubble's full diameter plus a gap must fit above the thumb's room.
            top = Math.max(top, bubbleRadius() * 2 + mGap);
        }
        return top;
    }

    /** Room at each end of the track for the thumb and the texts centred on the end values. */
    private float sideSpace() {
        // Each end needs the widest of: the thumb, the round cap of the progress stroke, and half
        // the min or max text centred on that end, or the bubble.
        float side = Math.max(thumbSpace(), mConfig.secondTrackSize);
        int textSize = Math.max(mConfig.thumbTextSize, mConfig.sectionTextSize);
        side = Math.max(side, textWidth(textSize, format(mConfig.min)) / 2);
        side = Math.max(side, textWidth(textSize, format(mConfig.max)) / 2);
        if (mConfig.touchToSeek) {
            side = Math.max(side, bubbleRadius());
        }
        return side;
    }

    private float trackLeft() {
        return getPaddingLeft() + sideSpace();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - sideSpace();
    }

    private float trackY() {
        // The track sits one thumbSpace below the top space, so a thumb of that radius fits above
        // the track.
        return getPaddingTop() + topSpace() + thumbSpace();
    }

    private float xOf(float value) {
        float range = mConfig.max - mConfig.min;
        // An empty range puts every value at trackLeft instead of dividing by zero; 25 on 0..100
        // gives fraction 0.25.
        float fraction = range > 0 ? (value - mConfig.min) / range : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Top padding, text or bubble room, a full thumb diameter and bottom padding, plus one row
        // for section values when shown.
        float height = getPaddingTop() + topSpace() + thumbSpace() * 2 + getPaddingBottom();
        if (mConfig.showSectionText) {
            height += mGap + textHeight(mConfig.sectionTextSize);
        }
        // 180 dp is used only where the width spec leaves the choice to the view; an exact spec
        // wins.
        int defaultWidth = (int) (180 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float progressX = xOf(mShownProgress);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mConfig.trackColor);
        mPaint.setStrokeWidth(mConfig.trackSize);
        // The part right of the thumb and the part left of it meet at progressX, so the thumb
        // covers the join.
        canvas.drawLine(progressX, y, trackRight(), y, mPaint);
        mPaint.setColor(mConfig.secondTrackColor);
        mPaint.setStrokeWidth(mConfig.secondTrackSize);
        canvas.drawLine(trackLeft(), y, progressX, y, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        int sections = sectionCount();
        for (int i = 0; i <= sections; i++) {
            // The value of boundary i: 0..100 in 4 sections gives 0, 25, 50, 75 and 100.
            float value = mConfig.min + i * (mConfig.max - mConfig.min) / sections;
            float x = xOf(value);
            if (mConfig.showSectionMark) {
                // Marks the progress has reached take the second track colour.
                mPaint.setColor(value <= mShownProgress ? mConfig.secondTrackColor : mConfig.trackColor);
                canvas.drawCircle(x, y, Math.max(mConfig.trackSize, mConfig.secondTrackSize), mPaint);
            }
            if (mConfig.showSectionText) {
                mPaint.setColor(mConfig.sectionTextColor);
                mPaint.setTextSize(mConfig.sectionTextSize);
                // Ascent is negative, so subtracting it puts the top of the text one gap below the
                // thumb's room.
                canvas.drawText(format(value), x, y + thumbSpace() + mGap - mPaint.getFontMetrics().ascent, mPaint);
            }
        }

        int radius = isDragging ? mConfig.thumbRadiusOnDragging : mConfig.thumbRadius;
        mPaint.setColor(mConfig.thumbColor);
        canvas.drawCircle(progressX, y, radius, mPaint);

        String text = format(mShownProgress);
        if (isDragging) {
            float bubbleRadius = bubbleRadius();
            // The bubble centre is above the track by thumbSpace, a gap and its radius, which fits
            // inside topSpace.
            float bubbleY = y - thumbSpace() - mGap - bubbleRadius;
            mPaint.setColor(mConfig.bubbleColor);
            canvas.drawCircle(progressX, bubbleY, bubbleRadius, mPaint);
            mPaint.setColor(mConfig.bubbleTextColor);
            mPaint.setTextSize(mConfig.bubbleTextSize);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Offsetting the baseline by half of ascent plus descent centres the text vertically
            // in the bubble.
            canvas.drawText(text, progressX, bubbleY - (fm.ascent + fm.descent) / 2, mPaint);
        } else {
            mPaint.setColor(mConfig.thumbTextColor);
            mPaint.setTextSize(mConfig.thumbTextSize);
            // Lifting the baseline by the descent puts the bottom of the text one gap above the
            // thumb's room.
            canvas.drawText(text, progressX, y - thumbSpace() - mGap - mPaint.getFontMetrics().descent, mPaint);
        }
    }

    /**
     * With touchToSeek, a touch on the bar moves the thumb to the touched point and the thumb
     * follows the finger until it lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mConfig.touchToSeek) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                float width = trackRight() - trackLeft();
                // Touches left or right of the track clamp to min or max. With the track from 20
                // to 220 px, x = 70 gives 0.25, which is 25 on 0..100.
                float fraction = width > 0 ? (event.getX() - trackLeft()) / width : 0;
                fraction = Math.max(0, Math.min(1, fraction));
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Written straight into mConfig without config(): no layout request, and the value
                // is not snapped to sections. getConfigBuilder later copies this progress.
                mConfig.progress = mConfig.min + fraction * (mConfig.max - mConfig.min);
                mShownProgress = mConfig.progress;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting only ends the drag look; the progress stays where the finger left it.
                isDragging = false;
                break;
        }
        invalidate();
        // Consuming the down event is what makes the following move and up events arrive here.
        return true;
    }
}
