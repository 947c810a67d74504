/*
 * An EditText that shows a clear icon as its right compound drawable and empties the field when
 * that icon is tapped. init keeps a right drawable set in XML, or loads a default one, and sizes
 * it to RIGHT_DRAWABLE_SIZE dp. After that, only whether the icon is attached changes. A text
 * watcher shows it while the field is focused and non-empty, and a layout listener shows it for
 * non-blank text. onTouchEvent treats a finger lift over the icon area as a clear while the icon
 * is attached.
 */
package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.lordevan.zshysdk.utils.AppUtils;

public class ClearableEditText extends EditText {

    /**
     * 删除按钮的引用
     */
    private Drawable mRightDrawable;

    /**
     * Used for the display density in dip2px and to load the default icon.
     */
    private Context mContext;

    /**
     * 单位 dp
     */
    private static final int RIGHT_DRAWABLE_SIZE = 13;

    public ClearableEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Rounds to the nearest pixel: 13 dp at density 2.75 gives 35.75 + 0.5 = 36.25, which
     * truncates to 36 px.
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        // 获取EditText右侧的Drawable
        mRightDrawable = getCompoundDrawables()[2];
        // 如果没有设置右侧的Drawable，就使用默认的图片
        if (mRightDrawable == null) {
            mRightDrawable = ContextCompat.getDrawable(mContext, AppUtils.getResourceId("yy_clear_input", "drawable"));
        }
        // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
        // set once here and reused each time the icon is attached.
        mRightDrawable.setBounds(0, 0, dip2px(RIGHT_DRAWABLE_SIZE), dip2px(RIGHT_DRAWABLE_SIZE));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the icon when the text becomes empty, or when an edit happens without
                // focus. A change of focus alone does not run this check.
                setClearIconVisible(ClearableEditText.this.isFocused() && !TextUtils.isEmpty(s));
            }
        });

        // Runs on every layout pass so that text already in the field, such as prefilled text,
        // shows the icon even without focus; this listener never hides it. Setting the icon lays
        // the view out again, so it is set only when not shown yet.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!TextUtils.isEmpty(getText().toString().trim()) && getCompoundDrawables()[2] == null) {
                    setClearIconVisible(true);
                }
            }
        });

    }

    /**
     * 隐藏或显示清空按钮
     */
    private void setClearIconVisible(boolean visible) {
        // Only the right slot is replaced; the left, top and bottom drawables are passed back
        // unchanged.
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable rightDrawable;
        if (visible) {
            rightDrawable = mRightDrawable;
        } else {
            rightDrawable = null;
        }

        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // The hit zone is measured from the right edge, inside the right padding. For
                    // example, with width 600 px, right padding 30 px and a 36 px icon, x must be
                    // strictly between 534 and 570. The touch's y position is not checked.
                    if (event.getX() > getWidth() - getPaddingRight() - dip2px(RIGHT_DRAWABLE_SIZE)
                            && event.getX() < (getWidth() - getPaddingRight())) {
                        // Returning true keeps this lift from reaching EditText. The empty text
                        // makes afterTextChanged hide the icon.
                        setText("");
                        return true;
                    }
                }
        }
        return super.onTouchEvent(event);

    }
}
