/*
 * A ScrollView that takes over a touch gesture from its children once the finger has moved
 * vertically farther than the system touch slop from where it went down. Each constructor reads
 * the slop, so every creation path sets the threshold.
 */
package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class RCScrollView extends ScrollView {

	// 按下时的坐标
	private int downX, downY;

	// 拦截滑动的最小距离
	private int mTouchSlop;

	public RCScrollView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录触摸点坐标
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 纵向滑动超过阈值时拦截
			int deltaY = (int) ev.getRawY() - downY;
			// With a slop of 8 px, a move from y=100 to y=109 gives deltaY 9 and is intercepted.
			// Horizontal movement is not checked and falls through to ScrollView.
			if (Math.abs(deltaY) > mTouchSlop) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public RCScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public RCScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

}
