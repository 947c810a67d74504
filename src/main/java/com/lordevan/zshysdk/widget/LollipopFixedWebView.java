/*
 * Builds a WebView that, on API 21 and 22, gets a context created from an empty Configuration
 * instead of the one passed in. Each constructor routes its context through getFixedContext, and
 * on other API levels the given context is used unchanged.
 */
package com.lordevan.zshysdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyle, defStyleRes);
    }

    // 在 Android 5.x 上改用以新配置创建的上下文
    public static Context getFixedContext(Context context) {
        // The range includes LOLLIPOP (21) and excludes M (23), so it matches 21 and 22 only; the
        // returned context derives from the given one but carries a new default Configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
