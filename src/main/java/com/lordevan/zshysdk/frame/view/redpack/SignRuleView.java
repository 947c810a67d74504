/*
 * Shows a sign-in rules page with two tabs: a WebView of rule text, and a list of sign-in log
 * records. mType 1 loads a fixed page and fetches the logs for the current server and role into
 * SignDetailsAdapter. mType 2 loads the htmlUrl passed in and fetches the long sign-in logs by
 * server only into SignLongDetailsAdapter. Both paths read the saved RoleInfo for their ids. The
 * two tab headers restyle themselves and switch between the WebView and the list, and back returns
 * to RedPackView.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.SignDetailsAdapter;
import com.lordevan.zshysdk.adapter.SignLongDetailsAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.bean.result.ResultLongSignLogBody;
import com.lordevan.zshysdk.bean.result.ResultSignLogBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class SignRuleView extends BaseView implements View.OnClickListener {

    private final String TAG = CashOutView.class.getSimpleName();
    private LinearLayout layLevel;
    private LinearLayout layRecharge;
    private View lineLeft;
    private View lineRight;
    private TextView txtLevel;
    private TextView txtRecharge;
    /**
     * The list sits inside this refresh layout, which init disables, so pulling does not refetch;
     * its visibility is what the tabs toggle.
     */
    private SwipeRefreshLayout mSwipRef2;
    private RecyclerView mRecy2;
    private FloatContainerView mContainer;
    private ImageView back_iv;
    private WebView mWebView;
    private int mType;
    private String htmlUrl;
    /**
     * Only the adapter that matches mType is created, and the other stays null; each fetch
     * callback notifies only its own adapter, so the two paths never cross.
     */
    private SignDetailsAdapter signDetailsAdapter;
    private SignLongDetailsAdapter signLongDetailsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The fetch callbacks clear these lists and refill them in place before notifying the adapter
     * that was built over them, so the adapters are never replaced.
     */
    private List<ResultSignLogBody.SignLogBean> mList = new ArrayList<>();
    private List<ResultLongSignLogBody.SignLogBean> mLongList = new ArrayList<>();

    public SignRuleView(Activity activity, FloatContainerView container, int type, String htmlUrl) {
        super(activity);
        LogUtils.i("TAG", TAG);
        mContainer = container;
        mType = type;
        this.htmlUrl = htmlUrl;
        init();
    }

    /**
     * Passes an empty role id, so the query depends only on uid and server. Failures are ignored
     * and leave the list empty.
     */
    private void getLongSignInLog(String uid, String gameServerId) {
        ApiClient.getInstance().getLongSignLog(RequestBuilder.getInstance().buildSignInByRoleRequest(uid, gameServerId, ""), new BaseObserver<ResultLongSignLogBody>() {
            @Override
            public void onSuccess(ResultLongSignLogBody result) {
                mLongList.clear();
                mLongList.addAll(result.getSignInLogList());
                signLongDetailsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }


    /**
     * Same as getLongSignInLog, but it sends the role id and fills mList for SignDetailsAdapter.
     */
    private void getSignInLog(String uid, String gameServerId, String roleId) {
        ApiClient.getInstance().getSignLog(RequestBuilder.getInstance().buildSignInByRoleRequest(uid, gameServerId, roleId), new BaseObserver<ResultSignLogBody>() {
            @Override
            public void onSuccess(ResultSignLogBody result) {
                mList.clear();
                mList.addAll(result.getSignInLogList());
                signDetailsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_sign_details", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mWebView = findViewById(AppUtils.getResourceId("mWebView", "id"));

        layLevel = findViewById(AppUtils.getResourceId("layLevel", "id"));
        layRecharge = findViewById(AppUtils.getResourceId("layRecharge", "id"));
        txtLevel = findViewById(AppUtils.getResourceId("txtLevel", "id"));
        txtRecharge = findViewById(AppUtils.getResourceId("txtRecharge", "id"));
        lineLeft = findViewById(AppUtils.getResourceId("lineLeft", "id"));
        lineRight = findViewById(AppUtils.getResourceId("lineRight", "id"));
        mSwipRef2 = findViewById(AppUtils.getResourceId("mSwipRef2", "id"));
        mSwipRef2.setEnabled(false);
        mRecy2 = findViewById(AppUtils.getResourceId("mRecy2", "id"));
        // Initial styling marks the level tab as selected, matching what the layLevel click sets.
        txtLevel.getPaint().setFakeBoldText(true);
        layLevel.setOnClickListener(this);
        layRecharge.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);//支持与 JS 交互
        setting.setDefaultTextEncodingName("utf-8");//设置字符集编码
        setting.setSupportZoom(false);//关闭缩放
        setting.setBuiltInZoomControls(false);//关闭内置缩放控件
        setting.setDomStorageEnabled(true); //打开 DOM storage 特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不同混合模式
            /**
             * MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
             * MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
             * MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
             * */
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        /**
         * setJavaScriptCanOpenWindowsAutomatically
         * 允许JS自动打开新窗口
         * */
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setGeolocationEnabled(true);// 开启地理定位
        setting.setDatabaseEnabled(true);// 开启 database storage API 功能
        // LOAD_NO_CACHE makes the rule page load from the network each time this view is built.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        // An mType other than 1 or 2 loads no page and sets no adapter, which leaves both tabs
        // empty.
        if (mType == 1) {
            mWebView.loadUrl("https://api.sdkhost.example/signIn/signInDesc.html");

            signDetailsAdapter = new SignDetailsAdapter(mActivity, mList);
            mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mRecy2.setLayoutManager(mLinearLayoutManager);
            mRecy2.setAdapter(signDetailsAdapter);
            // Requires a saved "roleInfo" object; if none is stored, getObject's result is
            // dereferenced on the next line.
            RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
            getSignInLog(SdkConfig.uid, roleInfo.getGameServerId(), roleInfo.getRoleId());
        } else if (mType == 2) {

            // On this path the page comes from the caller's htmlUrl rather than the fixed address
            // used for type 1.
            mWebView.loadUrl(htmlUrl);

            signLongDetailsAdapter = new SignLongDetailsAdapter(mActivity, mLongList);
            mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mRecy2.setLayoutManager(mLinearLayoutManager);
            mRecy2.setAdapter(signLongDetailsAdapter);
            RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
            // Only the server id is used here; the role id read in the type 1 branch is not needed
            // by the long log request.
            getLongSignInLog(SdkConfig.uid, roleInfo.getGameServerId());
        }
    }

    @Override
    public void onClick(View v) {
        // Back always goes to RedPackView, whatever mType is.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            mContainer.pushView(new RedPackView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("layLevel", "id")) {
            txtLevel.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtLevel.setTextSize(14);
            txtLevel.getPaint().setFakeBoldText(true);

            txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtRecharge.setTextSize(12);
            txtRecharge.getPaint().setFakeBoldText(false);
            lineLeft.setVisibility(VISIBLE);
            lineRight.setVisibility(INVISIBLE);

            mSwipRef2.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else if (v.getId() == AppUtils.getResourceId("layRecharge", "id")) {
            // The mirror case: the recharge tab is highlighted and shows the log list, and the
            // WebView is hidden.
            txtLevel.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtLevel.setTextSize(12);
            txtLevel.getPaint().setFakeBoldText(false);

            txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtRecharge.setTextSize(14);
            txtRecharge.getPaint().setFakeBoldText(true);
            lineLeft.setVisibility(INVISIBLE);
            lineRight.setVisibility(VISIBLE);
            mSwipRef2.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }
}
