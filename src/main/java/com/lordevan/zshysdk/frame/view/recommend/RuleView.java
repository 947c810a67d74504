/*
 * Shows a rules web page inside the floating container and uses a numeric type both to title it
 * and to choose which screen the back button pushes. The constructor stores the container, URL and
 * type before calling init, because init reads all three. init inflates the layout, configures and
 * loads the WebView, installs the clients and sets the title and back handler. The inner
 * WebChromeClient subclass moves the progress bar and answers geolocation prompts through
 * isPageOrigin, which checks the requester against the loaded URL.
 */
package com.lordevan.zshysdk.frame.view.recommend;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.discount.TimeDiscountView;
import com.lordevan.zshysdk.frame.view.redpack.RedPackView;
import com.lordevan.zshysdk.frame.view.welfare.BuyWelfareView;
import com.lordevan.zshysdk.frame.view.welfare.WelfareView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;

public class RuleView extends BaseView {

    private final String TAG = RuleView.class.getSimpleName();

    private ImageView back_iv;
    /**
     * 0 and 1 give the red pack title and 2 and 3 the voucher title; 4 and any other value keep
     * the title from the layout. Each of 0 to 4 has a back target, and any other value makes back
     * do nothing.
     */
    private int mType = 0;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private TextView txtTitle;
    private String url;
    private FloatContainerView mContainer;

    public RuleView(Activity context, FloatContainerView containerView, String url, int type) {
        super(context);
        LogUtils.i("TAG", TAG);
        mType = type;
        mContainer = containerView;
        this.url = url;
        init();
    }

    private void init() {
        // Each id is resolved from its name string through AppUtils, so renaming a layout resource
        // means changing the matching string here.
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_webview", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mWebView = findViewById(AppUtils.getResourceId("m_webview", "id"));
        mProgressBar = findViewById(AppUtils.getResourceId("pb", "id"));
        txtTitle = findViewById(AppUtils.getResourceId("txtTitle", "id"));

        WebSettings webSettings = mWebView.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        // 设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // 设置支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setDomStorageEnabled(true);

        // setMixedContentMode only exists from API 21, so older releases skip it and keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // With LOAD_NO_CACHE the page is fetched from the network on every open, so an edited
        // rules page shows up at once.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Shown before loading starts; onProgressChanged hides it once progress reaches 100.
        mProgressBar.setVisibility(View.VISIBLE);

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });
        // Despite its name, the inner WebViewClient class is a WebChromeClient, which is why the
        // client set above spells out android.webkit.WebViewClient in full.
        mWebView.setWebChromeClient(new WebViewClient());

        if (mType == 0 || mType == 1) {
            txtTitle.setText("红包规则");
        } else if (mType == 2 || mType == 3) {
            txtTitle.setText("代金券规则");
        }

        //返回事件
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does not pop: it pushes a fresh instance of the screen that matches mType.
                if (mType == 0) {
                    mContainer.pushView(new RedPackView(mActivity, mContainer));
                } else if (mType == 1) {
                    mContainer.pushView(new RecommendView(mActivity, mContainer));
                } else if (mType == 2) {
                    mContainer.pushView(new WelfareView(mActivity, mContainer));
                } else if (mType == 3) {
                    mContainer.pushView(new TimeDiscountView(mActivity, mContainer));
                } else if (mType == 4) {
                    mContainer.pushView(new BuyWelfareView(mActivity, mContainer));
                }
            }
        });
    }

    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri requester = Uri.parse(origin);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(requester.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getPort() == requester.getPort();
    }

    class WebViewClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The third argument false means the answer is not remembered, so every later prompt
            // runs the isPageOrigin check again.
            callback.invoke(origin, isPageOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            mProgressBar.setProgress(newProgress);
            //如果加载完成，进度条就不显示
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // A new spinner is created on each call, tied to the hosting activity.
            return new ProgressBar(mActivity);
        }
    }
}
