/*
 * Builds the account menu panel shown inside the floating container and routes each menu row to
 * its sub-view. Layout and view ids are looked up by resource name through AppUtils, and every row
 * shares the single onClick below, which tells rows apart by comparing ids. Switching account
 * takes one of two paths, chosen by whether SdkConfig.h5GameUrl is empty. While the panel is
 * built, it may also fetch the user's real-name record and cache it in preferences under keys
 * suffixed with the uid.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultRealNameBody;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Pushed views receive this view's activity and container, so every sub-panel opens in the same
 * floating container.
 */
public class AccountView extends BaseView implements View.OnClickListener {

    private final String TAG = AccountView.class.getSimpleName();
    private FloatContainerView mContainer;
    private LinearLayout layModifyPwd, layPhoneSafe, layRealName, layConnectKeFu, layBi, layChildDevice;
    private TextView txtAccount, txtSwitchAccount;
    private RelativeLayout layDevice;
    /**
     * Cached from preferences under a key suffixed with SdkConfig.uid, so each uid keeps its
     * own value.
     */
    private String idCard;  //用户已绑定的身份证号码
    /**
     * Counts taps on layDevice for the hidden device entry. It is never reset, and each new
     * AccountView starts again at zero.
     */
    private int count = 0;

    public AccountView(Activity activity, FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG", TAG);
        this.mContainer = container;
        init();
    }
    /**
     * 查询用户身份认证
     */
    private void getUserAuth() {
        // Asks the server for the real-name record of SdkConfig.uid. On success with an ID card it
        // stores both the real name and the ID card, but it does not refresh the idCard field read
        // during init. On failure nothing is stored, so the next AccountView asks again.
        ApiClient.getInstance().getRealName(RequestBuilder.getInstance().buildUidRequest(SdkConfig.uid), new BaseObserver<ResultRealNameBody>() {
            @Override
            public void onSuccess(ResultRealNameBody data) {
                // An empty ID card means the user has no real-name record, so nothing is cached.
                if (!TextUtils.isEmpty(data.getIdCard())) {
                    //已实名
                    PrefsManager.getInstance().putString("relName" + SdkConfig.uid, data.getRealName());
                    PrefsManager.getInstance().putString("idCard" + SdkConfig.uid, data.getIdCard());
                }
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    private void init() {
        // Inflates into this view, which must happen before any findViewById below.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_account", "layout"), this);
        layModifyPwd = findViewById(AppUtils.getResourceId("layModifyPwd", "id"));
        layPhoneSafe = findViewById(AppUtils.getResourceId("layPhoneSafe", "id"));
        layRealName = findViewById(AppUtils.getResourceId("layRealName", "id"));
        layConnectKeFu = findViewById(AppUtils.getResourceId("layConnectKeFu", "id"));
        layBi = findViewById(AppUtils.getResourceId("layBi", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtSwitchAccount = findViewById(AppUtils.getResourceId("txtSwitchAccount", "id"));
        layDevice = findViewById(AppUtils.getResourceId("layDevice", "id"));
        layChildDevice = findViewById(AppUtils.getResourceId("layChildDevice", "id"));

        layModifyPwd.setOnClickListener(this);
        layPhoneSafe.setOnClickListener(this);
        layRealName.setOnClickListener(this);
        layConnectKeFu.setOnClickListener(this);
        layBi.setOnClickListener(this);
        layDevice.setOnClickListener(this);
        layChildDevice.setOnClickListener(this);
        // The name is read from SdkConfig once, when the view is built. A later change is shown
        // only by a new AccountView.
        txtAccount.setText("账号：" + SdkConfig.userName);
        // Only the value 1 forces the platform-coin row visible; any other value leaves the
        // visibility set by the layout.
        if (SdkConfig.isOpenPlatformCurrency == 1) {//1：显示官方平台币
            layBi.setVisibility(View.VISIBLE);
        }
        txtSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出当前账号，进入切换账号界面
                if (TextUtils.isEmpty(SdkConfig.h5GameUrl)) {
                    FloatBallManager2.getInstance().remove();
                    ZSHYSdk.getInstance().switchAccount();
                    return;
                }
                FloatingBallManager.getInstance().removeBall();
                FloatBallManager2.getInstance().remove();
                FloatBallManager.getInstance().setVisible(false);
                EventBus.getDefault().post(EventCodes.SWITCH_ACCOUNT);

            }
        });
        idCard = PrefsManager.getInstance().getString("idCard" + SdkConfig.uid);
        // The lookup only runs when no ID card is cached for this uid.
        if (TextUtils.isEmpty(idCard)) {
            getUserAuth();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click, and the first matching branch wins.
        // BindPhoneView and RelNameIdentyView are opened with type 0 and empty extra arguments;
        // BindPhoneView reads those extra values only when its type is 1.
        if (v.getId() == AppUtils.getResourceId("layModifyPwd", "id")) {
            //修改密码，进入修改密码界面
            mContainer.pushView(new ModifyPwdView(mActivity, mContainer));

        } else if (v.getId() == AppUtils.getResourceId("layPhoneSafe", "id")) {
            //手机绑定进入绑定手机界面
            mContainer.pushView(new BindPhoneView(mActivity, mContainer, 0, "", "", 0, null, 0));
        } else if (v.getId() == AppUtils.getResourceId("layRealName", "id")) {
            //实名认证界面
            mContainer.pushView(new RelNameIdentyView(mActivity, mContainer, 0, "", "", 0, null, 0));
        } else if (v.getId() == AppUtils.getResourceId("layConnectKeFu", "id")) {
            //添加客服
            mContainer.pushView(new CustomerCenterView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("layBi", "id")) {
            //平台币界面
            mContainer.pushView(new PlatformBiView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("layDevice", "id")) {
            // Example: taps one to four change nothing. The fifth tap shows layChildDevice, and
            // later taps just set it visible again.
            count++;
            if (count >= 5) {
                layChildDevice.setVisibility(VISIBLE);
            }
        } else if (v.getId() == AppUtils.getResourceId("layChildDevice", "id")) {
            // Reachable only after the device row has been revealed by five taps.
            mContainer.pushView(new DeviceView(mActivity, mContainer));
        }
    }

}
