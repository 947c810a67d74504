/*
 * Draws a simple arithmetic captcha image and keeps its answer for later checking. createBitmap
 * first calls generateExpression, which builds text such as "7+5=" and stores the answer in a
 * field, then draws each character in a random color and adds three random noise lines. getAnswer
 * returns the answer of the most recent expression, so it must be read after the image it belongs
 * to is created; before any call it is "0". The single instance is shared, so a new image replaces
 * the previous answer.
 */
package com.lordevan.zshysdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaManager {

    private static CaptchaManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static CaptchaManager getInstance(){
        if(instance == null){

            instance = new CaptchaManager();
        }
        return instance;
    }

    private int textX;
    private int textY;

    /**
     * Scratch buffer shared by randomColor and generateExpression; each clears it before use.
     */
    private StringBuilder builder = new StringBuilder();
    private Random random = new Random();

    private String expression;
    private String answer = "0";

    /**
     * 获取十六进制的颜色代码.例如"#5A6677"
     * 分别取R、G、B的随机值，然后拼接起来即可
     *
     * @return int 颜色值
     */
    private int randomColor() {
        builder.delete(0, builder.length()); // 使用之前首先清空内容
        // nextInt(255) yields 0 to 254; a one-digit hex value such as 10 ("a") is padded to "0a",
        // so the color string always has six digits and parses as an opaque color.
        int red = random.nextInt(255);
        String strRed = Integer.toHexString(red);
        if(strRed.length() == 1) strRed = "0" + strRed;
        builder.append(strRed);

        int green = random.nextInt(255);
        String strGreen = Integer.toHexString(green);
        if(strGreen.length() == 1) strGreen = "0" + strGreen;
        builder.append(strGreen);

        int blue = random.nextInt(255);
        String strBlue = Integer.toHexString(blue);
        if(strBlue.length() == 1) strBlue = "0" + strBlue;
        builder.append(strBlue);
        return Color.parseColor("#" + builder.toString());
    }

    /**
     * 移动文字
     */
    private void advanceTextPosition() {
        // Each character starts 40 pixels right of the previous one on a baseline at 80; every
        // expression has four characters, so they land at x = 40, 80, 120 and 160 within the
        // 300-pixel width.
        textX += 40;
        textY = 80;
    }


    /**
     * 画验证码字体
     *
     * @return Bitmap
     */
    public Bitmap createBitmap() {
        textX = 0;
        textY = 0;
        int width = 300;
        int height = 120;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        expression = generateExpression(); // 验证码内容

        // 绘制背景
        canvas.drawColor(Color.rgb(0xdf, 0xdf, 0xdf));
        Paint paint = new Paint();
        paint.setTextSize(70);
        for (int i = 0; i < expression.length(); i++) {
            randomTextStyle(paint);
            advanceTextPosition(); // 移动文本起始位置
            canvas.drawText(expression.charAt(i) + "", textX, textY, paint);
        }
        for (int i = 0; i < 3; i++) {
            drawNoiseLine(canvas, paint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }


    /**
     * 生成数学表达式和答案
     *
     * @return String
     */
    public String generateExpression() {
        builder.delete(0, builder.length());
        int first = 0, second = 0, operator = 0;
        first = random.nextInt(9) + 1;
        operator = random.nextInt(3);

        String optMark = "";


        if (operator == 0){
            //加法
            optMark = "+";
            second = random.nextInt(9) + 1;
            answer = (first + second) + "";
        }
        else if(operator == 1){
            //减法
            optMark = "-";
            // For first above 1, second is drawn from 1 to first, so the answer is never negative,
            // e.g. first 5 gives answers 0 to 4; for first 1, second stays 0 and the answer is 1.
            if (first > 1){
                second = random.nextInt(first) + 1;
            }
            answer = (first - second) + "";

        }else{
            optMark = "×";
            //乘法
            second = random.nextInt(9) + 1;
            answer = first * second + "";

        }


        builder.append(first);
        builder.append(optMark);
        builder.append(second+"=");

        return builder.toString();
    }

    public String getAnswer(){

        return this.answer;
    }

    /**
     * 画干扰线
     *
     * @param canvas Canvas
     * @param paint  Paint
     */
    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        // Endpoints are drawn within the 300 by 120 size used in createBitmap.
        int startX = random.nextInt(300);
        int startY = random.nextInt(120);

        int stopX = random.nextInt(300);
        int stopY = random.nextInt(120);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 绘制验证码字符
     * 随机颜色且加粗
     * @param paint Paint
     */
    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(true);
        int skewX = random.nextInt(11) / 10;
        paint.setTextSkewX(0);
    }

}
