package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Verification code entry drawn as 6 boxes, one digit per box. The listener is called each time
 * the sixth digit is entered.
 */
public class SplitEditTextView extends EditText {
    /** One outlined box divided into cells. */
    private static final int INPUT_BOX_STYLE_CONNECT = 1;
    /** Separate outlined boxes with a gap between them. */
    private static final int INPUT_BOX_STYLE_SINGLE = 2;
    /** A line under each digit. */
    private static final int INPUT_BOX_STYLE_UNDERLINE = 3;

    /**
     * The filter, the listener check and the drawing all use this length, so it sizes all three
     * together.
     */
    private static final int CODE_LENGTH = 6;
    private static final int BORDER_COLOR = 0xFFCCCCCC;

    private int mInputBoxStyle = INPUT_BOX_STYLE_CONNECT;
    private OnInputCompleteListener mListener;
    private Paint mBorderPaint;
    private Paint mTextPaint;
    private float mSpacing;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = 8 * density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // setFilters replaces the whole filter array, including any length set from XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // onDraw draws the boxes in place of the background and never calls super, so the
        // EditText's own text is not shown.
        setBackground(null);
    }

    /**
     * 1 draws one outlined box divided into cells, 2 separate boxes, 3 a line under each digit.
     */
    public void setInputBoxStyle(int inputBoxStyle) {
        // Any other value draws the digits with no boxes or lines.
        mInputBoxStyle = inputBoxStyle;
        invalidate();
    }

    public void setOnInputListener(OnInputCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the EditText constructor, before the listener can be set.
        if (mListener != null && text.length() == CODE_LENGTH) {
            mListener.onInputComplete(text.toString());
        }
    }

    /**
     * Draws the boxes and digits in place of the EditText's own text and cursor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Connected cells share their borders, so they have no gap.
        float spacing = mInputBoxStyle == INPUT_BOX_STYLE_CONNECT ? 0 : mSpacing;
        // Insetting by half the stroke keeps each line inside the view instead of clipped at the
        // edge.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop() + half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // A 340 px width with 8 px spacing gives (340 - 5 * 8) / 6 = 50 px per box.
        float boxWidth = (width - spacing * (CODE_LENGTH - 1)) / CODE_LENGTH;
        String code = getText().toString();

        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = (top + bottom - fm.ascent - fm.descent) / 2;

        // Reset on each draw, because the underline style changes the colour box by box.
        mBorderPaint.setColor(BORDER_COLOR);
        if (mInputBoxStyle == INPUT_BOX_STYLE_CONNECT) {
            canvas.drawRect(new RectF(getPaddingLeft() + half, top, getPaddingLeft() + width - half, bottom), mBorderPaint);
        }
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + i * (boxWidth + spacing);
            if (mInputBoxStyle == INPUT_BOX_STYLE_CONNECT) {
                if (i > 0) {
                    // The outer rectangle already draws the first box's left edge.
                    canvas.drawLine(left, top, left, bottom, mBorderPaint);
                }
            } else if (mInputBoxStyle == INPUT_BOX_STYLE_SINGLE) {
                canvas.drawRect(new RectF(left + half, top, left + boxWidth - half, bottom), mBorderPaint);
            } else if (mInputBoxStyle == INPUT_BOX_STYLE_UNDERLINE) {
                // The line under the box that takes the next digit is drawn in the text colour.
                mBorderPaint.setColor(i == code.length() ? getCurrentTextColor() : BORDER_COLOR);
                canvas.drawLine(left, bottom, left + boxWidth, bottom, mBorderPaint);
            }
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), left + boxWidth / 2, baseline, mTextPaint);
            }
        }
    }
}
