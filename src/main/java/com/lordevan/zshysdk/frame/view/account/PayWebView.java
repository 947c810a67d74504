/*
 * Shows a hosted payment page for one order in a WebView and, when the payment flow ends, returns
 * the user to the screen it was opened from. The constructor stores the target URL, pay type,
 * order and goType, then init inflates the layout, loads the page with the order attached as a
 * query value, and configures the WebView. Navigations are intercepted: the return page and the
 * back button both push the view chosen by goType and then destroy the WebView. Payment-app scheme
 * URLs are handed to an external activity, and for goType 2 the shared SdkConfig.flashSalePaid
 * flag is set to 1 before that launch.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.discount.TimeDiscountView;
import com.lordevan.zshysdk.frame.view.welfare.BuyWelfareView;
import com.lordevan.zshysdk.utils.AppUtils;

/**
 * 支付页面
 */
public class PayWebView extends BaseView implements View.OnClickListener {

    private WebView mPayWv;
    private ImageView back_iv;
    private TextView title_tv;
    /**
     * Picks the title in init: 0 and 1 each set one channel name, and any other value leaves the
     * layout's default title.
     */
    private int payType = 0;
    private int returnType = 0;
    private FloatContainerView mContainer;
    /**
     * Chooses the view pushed when leaving: 0 platform coin, 1 gift-pack purchase, 2 time
     * discount. Any other value pushes nothing, but remove still runs.
     */
    private int goType;
    private String platformapiUrl = "";
    private String payUrl;
    /**
     * The full URL actually loaded, which is payUrl plus the encoded order request.
     */
    private String mPayUrl;
    private PaymentInfo mPaymentInfo;

    public PayWebView(Activity activity, FloatContainerView container,String payUrl,int payType,PaymentInfo paymentInfo,int goType) {
        super(activity);
        this.payUrl = payUrl;
        this.payType = payType;
        this.mPaymentInfo = paymentInfo;
        this.mContainer = container;
        this.goType = goType;
        init();
    }

    private void init() {
        inflate(AppUtils.getContext(),
                AppUtils.getResourceId("yy_fragment_web_pay2", "layout"), this);

        mPayWv = findViewById(AppUtils.getResourceId("pay_wv","id"));
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        title_tv = findViewById(AppUtils.getResourceId("title_tv","id"));
        if(payType==0){
            title_tv.setText("微信支付");
        }else if(payType==1){
            title_tv.setText("支付宝支付");
        }

        back_iv.setOnClickListener(this);

        // The request built from the order is URL-encoded so it travels as one jsonData query
        // value. payUrl must have no query string of its own, because a "?" is always appended.
        mPayUrl  = payUrl+"?jsonData="+AppUtils.urlEncode(RequestBuilder.getInstance().buildWebPayRequest(mPaymentInfo));
        mPayWv.loadUrl(mPayUrl);
        initWebView();
    }

    private void initWebView(){
        //初始化 与js相关
        WebSettings webSettings =mPayWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName( "utf-8");//设置网页采用默认的文本编码显示。
        webSettings.setSupportZoom(false);//设置支持缩放，默认为true。
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件。如果为false，则该WebView不可缩放
        webSettings.setDomStorageEnabled(true);//让WebView支持DOM storage API
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // From API 21 on, an HTTPS page may not load any HTTP subresources. Older devices keep
            // the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//适配手机屏幕，
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        mPayWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // shouldOverrideUrlLoading returns true to stop the WebView from loading a URL itself. The
        // super call at the end lets ordinary pages load normally.
        mPayWv.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The return page (return_game, with whatever query it carries) goes back.
                // returnType is never changed here, so this check is always active.
                if(returnType==0&& url.startsWith(AppUtils.getString(AppUtils.getResourceId("return_game","string")))){
                    if(goType==0){ //从平台币 中切换过去
                        mContainer.pushView(new PlatformBiView(mActivity, mContainer));
                    }else if(goType==1){ //从购买礼包页面返回过去
                        mContainer.pushView(new BuyWelfareView(mActivity, mContainer));
                    }else if(goType==2){
                        mContainer.pushView(new TimeDiscountView(mActivity, mContainer));
                    }
                    // remove runs after the next view has been pushed. Returning true keeps the
                    // destroyed WebView from trying to load the return page.
                    remove();
                    return true;
                }
                try {
                    // There is no return here, so after the launch the code falls through to the
                    // later checks and finally to the super call. If no app handles the scheme,
                    // startActivity throws and the catch below shows the install toast.
                    if (url.startsWith("alipays://platformapi/startApp")) {
                        if(goType==2){
                            // For goType 2, SdkConfig.flashSalePaid is set to 1 before the
                            // external app is opened.
                            SdkConfig.flashSalePaid = 1;
                        }
                        platformapiUrl = url;
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    }
                    if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                        if(goType==2){
                            SdkConfig.flashSalePaid = 1;
                        }
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(platformapiUrl)));
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity,"请检查是否安装客户端",Toast.LENGTH_SHORT).show();
                }


                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        if(goType==2){
                            SdkConfig.flashSalePaid = 1;
                        }
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity,"请检查是否安装客户端",Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        mPayWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back button uses the same goType routing as the return page, so both ways out land
        // on the same screen.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            if(goType==0){
                mContainer.pushView(new PlatformBiView(mActivity, mContainer));
            }else if(goType==1){
                mContainer.pushView(new BuyWelfareView(mActivity, mContainer));
            }else if(goType==2){
                mContainer.pushView(new TimeDiscountView(mActivity, mContainer));
            }
            remove();
        }
    }


    @Override
    public void remove() {
        try {
            if(mPayWv != null){
                mPayWv.destroy();
                mPayWv = null;
            }
        } catch (Exception e) {

        }

    }
}
