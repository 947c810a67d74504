/*
 * Static helpers that share one application Context saved by init. They cover resource lookup by
 * name, UTF-8 URL coding, screen size and orientation, a gradient text span, number formatting,
 * input format checks, installed-app checks and random digit strings. The helpers without a
 * Context parameter dereference sContext, so calling them before init throws NullPointerException.
 */
package com.lordevan.zshysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

/**
 * 常用工具：按名字取资源、编码、屏幕、格式校验等。使用前须先 init(Context)。
 */
public class AppUtils {

    private static Context sContext;
    /**
     * One shared Random serves both random digit helpers.
     */
    private static final Random RANDOM = new Random();

    /**
     * 保存应用的 Context；在任何代码用到 SdkConfig 之前调用。
     */
    public static void init(Context context) {
        // Keeping the application Context rather than an Activity avoids holding a screen after it
        // is destroyed.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 按名字和类型（id、string、layout、drawable…）取资源ID，没有时为 0。
     */
    public static int getResourceId(String name, String type) {
        // Resolves the name at run time in the app's own package, where SDK and game resources are
        // merged; returns 0 instead of throwing when nothing matches.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return sContext.getString(resId, args);
    }

    public static float getDimension(int resId) {
        return sContext.getResources().getDimension(resId);
    }

    public static int getInteger(int resId) {
        return sContext.getResources().getInteger(resId);
    }

    public static String urlEncode(String s) {
        try {
            // UTF-8 is always available on the JVM, so the checked exception is turned into an
            // unchecked one; spaces encode as '+', not %20.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String urlDecode(String s) {
        // '+' decodes to a space, and a malformed % escape throws IllegalArgumentException.
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight(Activity activity) {
        return displayMetrics(activity).heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return displayMetrics(activity).widthPixels;
    }

    private static DisplayMetrics displayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system bars, so the sizes cover the whole display rather than
        // only the usable area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * 文字从左到右由 startColor 渐变到 endColor。
     */
    public static CharSequence gradientText(String text, int startColor, int endColor) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new GradientSpan(startColor, endColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private final int startColor;
        private final int endColor;

        GradientSpan(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // The gradient runs from x=0 over twice the text size, and CLAMP holds endColor beyond
            // it. For example, with 20px text the colour shift ends at 40px and the rest of a
            // longer text is endColor. The max with 1 keeps the width positive.
            float width = Math.max(tp.getTextSize(), 1f) * 2;
            tp.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }

    /**
     * 去掉小数末尾的 0，例如 "100.00" 为 "100"，"5.50" 为 "5.5"。
     */
    public static String trimTrailingZeros(String number) {
        // Without the dot check, "100" would lose its zeros and become "1".
        if (number == null || !number.contains(".")) {
            return number;
        }
        // The first regex strips trailing zeros and the second strips a dot left at the end, so
        // "10.0" becomes "10." and then "10".
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 11 位、以 1 开头的号码。
     */
    public static boolean isMobileNumber(String phone) {
        return phone.matches("^1\\d{10}$");
    }

    /**
     * 11 位、号段 13x 至 19x 的号码。
     */
    public static boolean isMobileNumberStrict(String phone) {
        // The second digit must be 3 to 9, so "12000000000" passes isMobileNumber but fails here.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public static String formatRank(int level) {
        return level + "级";
    }

    /**
     * 保留两位小数。
     */
    public static String formatMoney(double money) {
        // Locale.US fixes '.' as the separator, with no grouping: 5 gives "5.00" and 1234.5 gives
        // "1234.50".
        return String.format(Locale.US, "%.2f", money);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent; package visibility rules on
            // newer Android can also make an undeclared package look absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * count 位随机数字（0-9）。
     */
    public static String randomNumeric(int count) {
        return randomDigits(count, 0);
    }

    /**
     * count 位随机数字（1-9）。
     */
    public static String randomNonZeroDigits(int count) {
        return randomDigits(count, 1);
    }

    private static String randomDigits(int count, int min) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each digit is min plus nextInt(10 - min): with min 1 that is nextInt(9) + 1, which
            // lies in 1..9. A count of 0 or less gives "".
            sb.append(min + RANDOM.nextInt(10 - min));
        }
        return sb.toString();
    }

    /**
     * 账号格式：4 至 20 位字母、数字或下划线。
     */
    public static boolean isValidAccount(String account) {
        // Letters are ASCII only: "ab_1" passes, "abc" is too short, and "ab-12" fails on the
        // dash.
        return account.matches("^[A-Za-z0-9_]{4,20}$");
    }

    /**
     * 金额格式：非负数，最多两位小数。
     */
    public static boolean isValidAmount(String amount) {
        // The integer part is 0 or has no leading zero, and a dot needs 1 or 2 digits: "0.5", "12"
        // and "12.34" pass, while "012", "1." and "1.234" fail.
        return amount.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    }
}
