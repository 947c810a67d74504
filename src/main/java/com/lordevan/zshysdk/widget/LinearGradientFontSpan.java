/*
 * Draws a text range with a vertical colour gradient from startColor to endColor, replacing normal
 * text rendering. The layout first calls getSize to reserve width and line metrics for the range,
 * then calls draw to paint it with a gradient shader set on the supplied Paint.
 */
package com.lordevan.zshysdk.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 渐变的Span
 */

public class LinearGradientFontSpan extends ReplacementSpan {

    /**
     * Holds the width from the most recent getSize call.
     */
    private int mSize;
    private int startColor;
    private int endColor;

    /**
     * 两个参数分别是开始与结束的颜色
     * @param startColor
     * @param endColor
     */
    public LinearGradientFontSpan(int startColor, int endColor){
        super();

        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * The gradient spans y=0 to the font height (descent minus ascent) in shader coordinates with
     * REPEAT tiling; for example, ascent -30 and descent 8 give a 38-pixel band that repeats
     * vertically. A new shader is built on each draw, and full alpha and the shader stay set on
     * the passed paint afterwards.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //shader的一个子类，专门用来渲染色彩梯度
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, paint.descent() - paint.ascent(),startColor, endColor, Shader.TileMode.REPEAT);
        //设置当前Paint不透明度为255，也就是完全不透明
        paint.setAlpha(255);
        //Shader设置给Paint
        paint.setShader(linearGradient);
        //利用带有Shader的paint画出字符
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        //按当前Span长度，分配屏幕
        mSize = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // fm is null when only the width is requested; when it is given, copying the paint's
        // metrics gives the span the same vertical extent as the paint's font.
        if (fm != null) {
            //使用画笔的字体度量作为span的高度
            fm.top = fmPaint.top;
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.bottom = fmPaint.bottom;
        }
        return mSize;
    }

}
