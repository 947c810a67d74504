/*
 * Shows the user agreement page in a WebView inside the login container, with a progress bar until
 * loading completes. The back button's target depends on mType: 0 returns to FirstLoginView with
 * the stored firstLogin value and phone, and 1 returns to EnterGameView with the stored
 * registration result. Loads are cancelled on certificate errors, and geolocation is granted only
 * to an origin with the agreement URL's scheme, host and port.
 */
package com.lordevan.zshysdk.frame.view.newlogin;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultRegisterBody;
import com.lordevan.zshysdk.frame.view.LoginContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;

/**
 * 用户协议webview layout
 */

public class UserAgreeView extends BaseView {

    private final String TAG = UserAgreeView.class.getSimpleName();
    private static final String USER_AGREEMENT_URL = "https://api.sdk-host.example/desc/userAgreement.html";
    private LoginContainerView mContainer;
    private ImageView back_iv;
    private int firstLogin;
    private String mPhone;
    /**
     * Chooses the back target: 0 or 1 as handled in the click listener; any other value makes back
     * do nothing.
     */
    private int mType=0;
    private WebView mWebView;
    /**
     * Only used when mType is 1, to rebuild EnterGameView.
     */
    private ResultRegisterBody body;
    private ProgressBar mProgressBar;

    public UserAgreeView(Activity activity, LoginContainerView container,int type,int firstLogin,String phone,ResultRegisterBody body) {
        super(activity);
        LogUtils.i("TAG",TAG);
        mType=type;
        mContainer = container;
        this.firstLogin=firstLogin;
        this.mPhone=phone;
        this.body=body;
        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_useragree_webview", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mWebView = findViewById(AppUtils.getResourceId("m_webview", "id"));
        mProgressBar= findViewById(AppUtils.getResourceId("pb", "id"));
        WebSettings webSettings = mWebView.getSettings();//获取设置对象
        webSettings.setJavaScriptEnabled(true);//设置JS是否可用,有些H5页面会用到JS，所以还是开启为好。
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码集
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDomStorageEnabled(true);//设置DOM存储API是否可用
        // Mixed content mode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);//页面缩放至适应屏幕宽度
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置JavaScript可以打开窗口
        webSettings.setGeolocationEnabled(true);//启用或禁用定位
        webSettings.setDatabaseEnabled(true);//启用数据库存储API
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存

        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(USER_AGREEMENT_URL);
        /**
         * 处理https请求：证书校验失败时取消加载
         * */
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling instead of proceeding stops a page with a failed certificate check
                // from loading.
                handler.cancel();
            }
        });

        // Installs the inner chrome client, which drives the progress bar and answers geolocation
        // prompts.
        mWebView.setWebChromeClient(new WebViewClient());
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mType==0){
                    mContainer.pushView(new FirstLoginView(mActivity, mContainer,firstLogin,mPhone));
                }else if(mType==1){
                    mContainer.pushView(new EnterGameView(mActivity, mContainer,body));
                }
            }
        });
    }

    class WebViewClient extends WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            return new ProgressBar(mActivity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only to the agreement's origin and passes false so the WebView does
            // not remember the decision.
            callback.invoke(origin, isAgreementOrigin(origin), false);//第二个参数表示是否允许定位权限，第三个表示是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Uri.getPort is -1 when no port is written, so the origin matches only if both omit the
         * port or give the same number; a null scheme or host fails the comparison.
         */
        private boolean isAgreementOrigin(String origin) {
            if (origin == null) {
                return false;
            }
            Uri target = Uri.parse(origin);
            Uri agreement = Uri.parse(USER_AGREEMENT_URL);
            return agreement.getScheme().equalsIgnoreCase(target.getScheme())
                    && agreement.getHost().equalsIgnoreCase(target.getHost())
                    && agreement.getPort() == target.getPort();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //在进度变化时调用
            mProgressBar.setProgress(newProgress);
            // Hidden at 100 only; the bar stays visible if loading never reaches 100.
            if (newProgress == 100) {
                //网页加载完毕隐藏ProgressBar
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

    }
}
