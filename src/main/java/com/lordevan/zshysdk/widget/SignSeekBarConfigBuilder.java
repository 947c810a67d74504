package com.lordevan.zshysdk.widget;

import android.util.TypedValue;

/**
 * Settings of a SignSeekBar2. Got from SignSeekBar2.getConfigBuilder() with the bar's current
 * settings; nothing reaches the bar until build(). Sizes are in dp, text sizes in sp.
 */
public class SignSeekBarConfigBuilder implements Cloneable {
    /**
     * Package-private so that SignSeekBar2 reads the fields directly. Sizes hold px after
     * conversion.
     */
    float min;
    float max;
    float progress;
    int trackSize;
    int secondTrackSize;
    int thumbRadius;
    int thumbRadiusOnDragging;
    int sectionCount;
    boolean showSectionMark;
    boolean showSectionText;
    boolean touchToSeek;
    int sectionTextSize;
    int thumbTextSize;
    int bubbleTextSize;
    int bubbleSize;
    int animDuration;
    int trackColor;
    int secondTrackColor;
    int thumbColor;
    int sectionTextColor;
    int thumbTextColor;
    int bubbleColor;
    int bubbleTextColor;

    /**
     * Copies share this bar, so build() on any copy configures the same bar.
     */
    private SignSeekBar2 mSeekBar;

    SignSeekBarConfigBuilder(SignSeekBar2 seekBar) {
        mSeekBar = seekBar;
    }

    public SignSeekBarConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public SignSeekBarConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public SignSeekBarConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    /** Width of the track right of the thumb. */
    public SignSeekBarConfigBuilder trackSize(int dp) {
        // Converted when set, with the fraction cut off: 1 dp at density 1.5 gives 1 px, and 2 dp
        // gives 3 px.
        this.trackSize = dp2px(dp);
        return this;
    }

    /** Width of the track left of the thumb (the progress part). */
    public SignSeekBarConfigBuilder secondTrackSize(int dp) {
        this.secondTrackSize = dp2px(dp);
        return this;
    }

    public SignSeekBarConfigBuilder thumbRadius(int dp) {
        this.thumbRadius = dp2px(dp);
        return this;
    }

    /** Thumb radius while the user drags it (see touchToSeek). */
    public SignSeekBarConfigBuilder thumbRadiusOnDragging(int dp) {
        this.thumbRadiusOnDragging = dp2px(dp);
        return this;
    }

    /** Number of equal sections between min and max; unset means one section per whole unit. */
    public SignSeekBarConfigBuilder sectionCount(int sectionCount) {
        // 0 or less counts as unset.
        this.sectionCount = sectionCount;
        return this;
    }

    /** Draws a dot on the track at each section boundary. */
    public SignSeekBarConfigBuilder showSectionMark() {
        return showSectionMark(true);
    }

    public SignSeekBarConfigBuilder showSectionMark(boolean showSectionMark) {
        this.showSectionMark = showSectionMark;
        return this;
    }

    /** Writes each section boundary's value under the track. */
    public SignSeekBarConfigBuilder showSectionText(boolean showSectionText) {
        this.showSectionText = showSectionText;
        return this;
    }

    /** Lets the user drag the thumb or touch the track to move it; otherwise the bar only shows. */
    public SignSeekBarConfigBuilder touchToSeek() {
        this.touchToSeek = true;
        return this;
    }

    public SignSeekBarConfigBuilder sectionTextSize(int sp) {
        this.sectionTextSize = sp2px(sp);
        return this;
    }

    /** Size of the progress value written above the thumb. */
    public SignSeekBarConfigBuilder thumbTextSize(int sp) {
        this.thumbTextSize = sp2px(sp);
        return this;
    }

    /** Size of the progress value in the bubble shown above the thumb while dragging. */
    public SignSeekBarConfigBuilder bubbleTextSize(int sp) {
        this.bubbleTextSize = sp2px(sp);
        return this;
    }

    /** Bubble diameter; unset means sized to its text. */
    public SignSeekBarConfigBuilder bubbleSize(int dp) {
        // 0 or less counts as unset.
        this.bubbleSize = dp2px(dp);
        return this;
    }

    /** Milliseconds the thumb takes to move to a new progress on build(); 0 moves it at once. */
    public SignSeekBarConfigBuilder animDuration(int animDuration) {
        // Only build() animates. A drag moves the thumb at once.
        this.animDuration = animDuration;
        return this;
    }

    public SignSeekBarConfigBuilder trackColor(int color) {
        this.trackColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder secondTrackColor(int color) {
        this.secondTrackColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder thumbColor(int color) {
        this.thumbColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder sectionTextColor(int color) {
        this.sectionTextColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder thumbTextColor(int color) {
        this.thumbTextColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder bubbleColor(int color) {
        this.bubbleColor = color;
        return this;
    }

    public SignSeekBarConfigBuilder bubbleTextColor(int color) {
        this.bubbleTextColor = color;
        return this;
    }

    /**
     * Applies these settings to the seek bar.
     */
    public void build() {
        // config() keeps its own copy, so this builder can be changed and built again.
        mSeekBar.config(this);
    }

    SignSeekBarConfigBuilder copy() {
        try {
            // A shallow copy: every field is a primitive except mSeekBar, which the copies share.
            return (SignSeekBarConfigBuilder) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mSeekBar.getResources().getDisplayMetrics());
    }

    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                mSeekBar.getResources().getDisplayMetrics());
    }
}
