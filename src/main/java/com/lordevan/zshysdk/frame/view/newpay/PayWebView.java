/*
 * Shows a payment web page inside the SDK overlay and hands wallet-app links off to the system.
 * The constructor stores its arguments and calls init. init inflates the layout, sets the title
 * from payType, appends the URL-encoded pay request from RequestBuilder to payUrl as the jsonData
 * query value, loads the page and then configures the WebView and its clients. While the page
 * runs, shouldOverrideUrlLoading sends wallet schemes to external activities and treats the
 * return_game page as the end of the flow. The back button ends the flow the same way: both exits
 * post CLOSE_PAY on the EventBus and make the floating ball visible again.
 */
package com.lordevan.zshysdk.frame.view.newpay;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.PayContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方支付
 *
 */
public class PayWebView extends BaseView implements View.OnClickListener {

    private String mPayUrl;
    //0微信
    private int payType = 0;

    private int returnType = 0;

    //支付宝客户端跳转地址
    private String platformapiUrl = "";

    private WebView mPayWv;
    private TextView txtTitle;
    private ImageView back_iv;
    /**
     * Base page address from the caller; init builds mPayUrl from it and does not change it.
     */
    private String payUrl;
    private PaymentInfo mPaymentInfo;
    private PayContainerView mContainer;
    private List<ResultPayCheckBody.couponListBean> mList;

    public PayWebView(Activity context, PayContainerView container, String payUrl, int payType, PaymentInfo paymentInfo, List<ResultPayCheckBody.couponListBean> couponList) {
        super(context);
        this.payUrl = payUrl;
        this.payType = payType;
        this.mPaymentInfo = paymentInfo;
        this.mContainer = container;
        this.mList = couponList;
        init();
    }

    private void init() {

        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_webview_pay", "layout"), this);

        mPayWv = findViewById(AppUtils.getResourceId("pay_wv", "id"));
        txtTitle = findViewById(AppUtils.getResourceId("txtTitle", "id"));

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));

        back_iv.setOnClickListener(this);


        // Only payType 0 and 1 set a title; any other value keeps whatever text the layout gives
        // txtTitle.
        if(payType == 0) {
            txtTitle.setText("微信支付");
        } else if(payType == 1) {
            txtTitle.setText("支付宝支付");
        }
        // The request is URL-encoded so it travels as a single query value. payUrl is used as
        // given, with ?jsonData= appended directly after it.
        mPayUrl = payUrl + "?jsonData=" + AppUtils.urlEncode(RequestBuilder.getInstance().buildWebPayRequest(this.mPaymentInfo));
        LogUtils.i("payUrl", mPayUrl);
        mPayWv.loadUrl(mPayUrl);

        initWebView();
    }

    private void initWebView() {
        WebSettings settings = mPayWv.getSettings();  //获取WebView的默认设置
        settings.setJavaScriptEnabled(true);  //设置允许执行JS脚本
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);

        // Mixed-content mode exists only from Lollipop (API 21), so older releases skip this call.
        // From Lollipop on, HTTP subresources on an HTTPS page are refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启地理定位
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);


        mPayWv.setWebViewClient(new WebViewClient() {

            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL starting with the return_game page ends the flow (CLOSE_PAY): the floating
                // ball state is reset and shown again, and returning true keeps the WebView from
                // loading it.
                if (url.startsWith(AppUtils.getString(AppUtils.getResourceId("return_game", "string")))) {
                    BallStateManager.getInstance().remove();
                    FloatingBallManager.getInstance().setVisible(true);
                    EventBus.getDefault().post(EventCodes.CLOSE_PAY);
                    return true;
                }
                try {
                    if (url.startsWith("alipays://platformapi/startApp")) {
                        platformapiUrl = url;
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(platformapiUrl)));
                    }
                }catch (Exception e){
                    Toast.makeText(mActivity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // The default WebViewClient answer is false, which lets the WebView load every
                    // other URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });

        mPayWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });


    }

    /**
     * Back closes the pay flow (CLOSE_PAY) and restores the floating ball before destroying the
     * WebView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            BallStateManager.getInstance().remove();
            FloatingBallManager.getInstance().setVisible(true);
            EventBus.getDefault().post(EventCodes.CLOSE_PAY);
            remove();
        }
    }

    /**
     * Destroys the WebView at most once: nulling the field makes later calls do nothing, and any
     * exception thrown during destroy is swallowed.
     */
    @Override
    public void remove() {
        try {
            if (mPayWv != null) {
                mPayWv.destroy();
                mPayWv = null;
            }
        }catch (Exception e) {

        }
    }
}
