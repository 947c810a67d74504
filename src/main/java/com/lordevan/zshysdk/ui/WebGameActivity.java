package com.lordevan.zshysdk.ui;

import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.base.ActivityStack;
import com.lordevan.zshysdk.base.BaseActivity;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.bean.cp.LoginInfo;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.listener.LoginListener;
import com.lordevan.zshysdk.listener.OnExitListener;
import com.lordevan.zshysdk.listener.PayListener;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.LollipopFixedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebGameActivity extends BaseActivity {
    private LollipopFixedWebView mWebGameView;
    private String h5GameUrl;
    private AudioManager mAudioManager;
    /**
     * Static and shared by every getParams call. Each call clears and refills this same map and
     * returns it, so a map returned earlier changes on the next parse.
     */
    private static HashMap<String,String> mapArg = new HashMap<>();

    /**
     * Decodes a percent-encoded UTF-8 value and turns + into a space, so Bob%20Lee becomes Bob
     * Lee. A value with a malformed escape, such as 50%, comes back unchanged. If UTF-8 were
     * reported unsupported, the result would stay an empty string.
     */
    private String urlDecode(String value){
        String decoded = "";
        try {
            decoded = URLDecoder.decode(value,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // 不是合法的编码时直接使用原始值
            decoded = value;
        }
        return decoded;
    }
    /**
     * 解析url中的参数
     */
    private HashMap<String, String> getParams(String url) {
        //解析url网页
        mapArg.clear();
        try {
            if (url.indexOf("?") > 0) {
                String query = url.split("\\?")[1];

                String[] pairs = query.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    // Pairs are split on every =, so only name=value with exactly one = is kept,
                    // and a=, a bare a or a=b=c are dropped. roleName and productName are
                    // URL-decoded here, and all other values are stored raw.
                    String[] pair = pairs[i].split("=");
                    if (pair.length == 2 && pair[0].equals("roleName")) {
                        mapArg.put(pair[0], urlDecode(pair[1]));
                    } else if (pair.length == 2 && pair[0].equals("productName")) {
                        mapArg.put(pair[0], urlDecode(pair[1]));
                    }else{
                        if (pair.length == 2) {
                            mapArg.put(pair[0], pair[1]);
                        }
                    }
                }
                LogUtils.i("mapinfo",mapArg.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapArg;
    }
    private void init() {


        mWebGameView = findViewById(AppUtils.getResourceId("web_game_view","id"));
        WebSettings webSettings = mWebGameView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS game page load some plain HTTP content instead of blocking all mixed
            // content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Software rendering is forced only on API 21 and 22, that is from Lollipop up to but not
        // including Marshmallow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mWebGameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setSupportZoom(false);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕


        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebGameView.requestFocus(View.FOCUS_DOWN);
        // Starts loading the start URL, so h5GameUrl must already be read from the intent when
        // init runs.
        refreshWebView();

        mWebGameView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("zshyapp://login")){
                    ZSHYSdk.getInstance().login(WebGameActivity.this, new LoginListener() {
                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            String uid = loginInfo.getUid();
                            String token = loginInfo.getToken();

                            // Calls the page's global loginResult(uid, token) with both values
                            // embedded in double quotes as they are. A failed login calls nothing
                            // in the page.
                            mWebGameView.loadUrl("javascript:loginResult(\""+uid+"\",\""+token+"\")");
                        }

                        @Override
                        public void onFailed(String code, String message) {

                        }
                    });
                    return true;
                }
                if (url.startsWith("zshyapp://switchAccount")){
                    // Switching account here only reloads the start URL. The SDK's own
                    // switchAccount is not called.
                    mWebGameView.loadUrl(h5GameUrl);
                    return true;
                }
                if (url.startsWith("zshyapp://exit")){
                    // The exit flow's listener here is empty, so any closing is left to the SDK.
                    // The back-key listener in onKeyDown, by contrast, finishes the app.
                    ZSHYSdk.getInstance().onExit(WebGameActivity.this, new OnExitListener() {
                        @Override
                        public void onExit() {

                        }
                    });
                    return true;
                }
                if (url.startsWith("zshyapp://pay")){
                    HashMap<String, String> arg = getParams(url);
                    PaymentInfo paymentInfo = new PaymentInfo();
                    // Values are concatenated onto an empty string, so a missing key becomes the
                    // text null rather than a Java null. The check below does not cover amount,
                    // billno or extraInfo.
                    paymentInfo.setOrderAmount(""+arg.get("amount"));
                    String productName = ""+arg.get("productName");
                    String roleName = ""+arg.get("roleName");
                    // roleId and roleLevel are decoded here because getParams decodes only
                    // roleName and productName.
                    String roleId = urlDecode(""+arg.get("roleId"));
                    String roleLevel = urlDecode(""+arg.get("roleLevel"));
                    String serverId = ""+arg.get("serverId");

                    // Payment starts only when productName, roleName, roleId, roleLevel and
                    // serverId are all present and non-empty in the raw map. Otherwise a toast is
                    // shown and the URL is still consumed.
                    if (TextUtils.isEmpty(arg.get("productName"))||TextUtils.isEmpty(arg.get("roleName"))||TextUtils.isEmpty(arg.get("roleId"))||TextUtils.isEmpty(arg.get("roleLevel"))||TextUtils.isEmpty(arg.get("serverId"))){
                        ToastUtils.showLong("支付拉起异常，请稍后重试或联系客服");
                        return true;
                    }
                    paymentInfo.setSubject(productName);
                    paymentInfo.setRoleName(roleName);
                    paymentInfo.setRoleId(roleId);
                    paymentInfo.setRoleLevel(roleLevel);
                    paymentInfo.setRemark("Remark");
                    paymentInfo.setCpBillNo(""+arg.get("billno"));

                    // The uid comes from SdkConfig.uid held by the SDK, not from the URL.
                    paymentInfo.setUid(SdkConfig.uid);
                    paymentInfo.setServerId(serverId);
                    String extraInfo = ""+arg.get("extraInfo");
                    String decodedExtraInfo = urlDecode(extraInfo);
                    try {

                        // Parsing into Object only checks that the decoded text is valid JSON. A
                        // JsonSyntaxException jumps to the catch, which stores the still-encoded
                        // extraInfo.
                        new Gson().fromJson(decodedExtraInfo, Object.class);
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        JsonElement json = new JsonParser().parse(decodedExtraInfo);

                        // JSON objects and arrays are re-serialized pretty-printed:
                        // %7B%22a%22%3A1%7D decodes to {"a":1} and is stored across several lines.
                        // Scalars such as 42 keep the decoded text.
                        if (!json.isJsonObject() && !json.isJsonArray()){
                            paymentInfo.setExtraInfo(decodedExtraInfo);
                        }else {
                            paymentInfo.setExtraInfo(gson.toJson(json));
                        }
                    } catch (JsonSyntaxException ex) {
                        // 不是合法的json时直接使用原始值
                        paymentInfo.setExtraInfo(extraInfo);
                    }
                    ZSHYSdk.getInstance().pay(WebGameActivity.this, paymentInfo, new PayListener() {
                        @Override
                        public void onSuccess(String cpTradeNo) {
                            LogUtils.i("zshysdk","支付成功");
                            // Success and failure both call payResult() with no arguments, so the
                            // page learns only that the payment flow ended, not its outcome.
                            mWebGameView.loadUrl("javascript:payResult()");
                        }

                        @Override
                        public void onFailed(String code, String desc) {
                            LogUtils.i("zshysdk","支付失败");
                            mWebGameView.loadUrl("javascript:payResult()");
                        }
                    });
                    return true;
                }
                if (url.startsWith("zshyapp://setExtData")){
                    // Role fields are forwarded without further decoding, and only roleName was
                    // decoded by getParams. Missing keys become the text null, as in the pay
                    // branch.
                    HashMap<String, String> arg = getParams(url);
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setUid(SdkConfig.uid);
                    roleInfo.setGameServerId(""+arg.get("serverId"));
                    roleInfo.setRoleLev(""+arg.get("roleLevel"));
                    roleInfo.setRoleName(""+arg.get("roleName"));
                    roleInfo.setRoleId(""+arg.get("roleId"));
                    ZSHYSdk.getInstance().commitRoleInfo(roleInfo);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Sends page console output to the SDK log and returns true to mark each message as
        // handled.
        mWebGameView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.i("mylog",consoleMessage.message());
                return true;
            }
        });
    }
    private void refreshWebView() {
        mWebGameView.loadUrl(h5GameUrl);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime and must contain a view with id web_game_view for
        // init to find.
        setContentView(AppUtils.getResourceId("yy_activity_web_game", "layout"));

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(AppUtils.getResourceId("black_text_color","color"))
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The start URL comes from the launching intent's h5GameUrl extra and is reused by every
        // reload.
        h5GameUrl = getIntent().getStringExtra("h5GameUrl");

        init();
        // Registration comes after init, so onEvent never runs before mWebGameView exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the WebView is destroyed and set to null stops further events from
        // reaching onEvent.
        EventBus.getDefault().unregister(this);

        if(mWebGameView != null){
            mWebGameView.destroy();
            mWebGameView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object data) {
        if (data instanceof Integer){
            Integer code = (Integer) data;
            if (code == EventCodes.LOGIN_SUCCESS){
                // AccountDao must hold an account at this point, and its first account supplies
                // the uid and token passed to loginResult.
                AccountInfo accountInfo = AccountDao.getFirstAccount();
                mWebGameView.loadUrl("javascript:loginResult(\""+accountInfo.getUid()+"\",\""+accountInfo.getToken()+"\")");
            }else if (code == EventCodes.PAY_RESULT){
                mWebGameView.loadUrl("javascript:payResult()");
            }else if (code == EventCodes.TOKEN_INVALID || code == EventCodes.SWITCH_ACCOUNT || code == EventCodes.PASSWORD_CHANGED){
                refreshWebView();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and never navigates back through the WebView history. It
        // opens the SDK exit flow instead.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ZSHYSdk.getInstance().onExit(WebGameActivity.this, new OnExitListener() {
                    @Override
                    public void onExit() {
                        LogUtils.i("zshysdk","执行了推出...");
                        // finish only schedules teardown, so mWebGameView is still set for the
                        // exitResult call. After that, every stacked activity is finished and
                        // System.exit ends the process.
                        finish();
                        mWebGameView.loadUrl("javascript:exitResult()");
                        ActivityStack.getInstance().finishAll();
                        System.exit(0);
                    }
                });
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.i("WebGameActivity","调用onWindowFocusChanged");

        // Reapplies the same full-screen bar setup as onCreate on every focus change, so the
        // navigation bar is hidden again when focus returns.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(AppUtils.getResourceId("black_text_color","color"))
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }
}
