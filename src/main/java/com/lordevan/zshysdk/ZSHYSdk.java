package com.lordevan.zshysdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.bean.result.ResultInitBody;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.listener.AchieveOaidListener;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.InitListener;
import com.lordevan.zshysdk.listener.LoginListener;
import com.lordevan.zshysdk.listener.ObtainOaidListener;
import com.lordevan.zshysdk.listener.OnExitListener;
import com.lordevan.zshysdk.listener.PayListener;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.listener.SwitchAccountListener;
import com.lordevan.zshysdk.ui.WebGameActivity;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.OaidHelper;
import com.lordevan.zshysdk.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The SDK's entry point for the game: init, login, pay, role info, switch account, exit and the
 * device's OAID. One instance; it keeps the game's Activity and listeners for the SDK's screens.
 */
public class ZSHYSdk {
    /**
     * volatile lets a thread that skips the lock see a fully built instance.
     */
    private static volatile ZSHYSdk instance;

    /** The game's login listener; the login screens answer it. */
    public LoginListener loginListener;
    /** The game's pay listener; the pay panel answers it. */
    public PayListener payListener;
    private SwitchAccountListener switchAccountListener;
    private Activity mActivity;

    private ZSHYSdk() {
    }

    public static ZSHYSdk getInstance() {
        // Double-checked locking: only the first call takes the lock.
        if (instance == null) {
            synchronized (ZSHYSdk.class) {
                if (instance == null) {
                    instance = new ZSHYSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化: keeps the application context, sets the device header values (device id, and the
     * OAID as tdid), then posts the activation. The listener gets "00000" on success, the server's
     * code and message on a refusal, ResponseCode.NetWorkError when the server can't be reached.
     */
    public void init(final Activity activity, final InitListener listener) {
        // AppUtils needs its context before anything else here. commitRoleInfo and the resource
        // lookups read it later.
        AppUtils.init(activity.getApplicationContext());
        mActivity = activity;
        // The device id and the OAID are set before the init request is built inside the callback,
        // so the request carries both.
        SdkConfig.deviceId = OaidHelper.getDeviceId();
        OaidHelper.fetchOaid(activity, new ObtainOaidListener() {
            @Override
            public void onResp(String code, String oaid) {
                // A missing OAID is kept as "", not null.
                SdkConfig.oaid = oaid == null ? "" : oaid;
                ApiClient.getInstance().initSdk(RequestBuilder.getInstance().buildInitRequest(), new BaseObserver<ResultInitBody>() {
                    @Override
                    public void onSuccess(ResultInitBody body) {
                        // Settings are kept before the H5 check below and before the listener, so
                        // both see this init's values.
                        keepSettings(body);
                        // an H5 game: its page runs in WebGameActivity
                        if (!SdkConfig.h5GameUrl.isEmpty()) {
                            activity.startActivity(new Intent(activity, WebGameActivity.class).putExtra("h5GameUrl", SdkConfig.h5GameUrl));
                        }
                        // The game hears success only after an H5 game's page has been started.
                        listener.onResp(ResponseCode.SUCCESS, "初始化成功");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        listener.onResp(code, msg);
                    }
                });
            }
        });
    }

    /*
     * What init keeps: the customer service QQ (linkQq) and WeChat id (linkTel), the H5 game's URL
     * (non-empty marks an H5 game), the game's switches (1 on, 0 off; isCloseBindPhone 1 skips the
     * bind-phone prompt, a non-zero signTipsState holds it back until a sign tip resets it) and the
     * real-name coupon texts. isHaveFlashSale is set from the flash-sale answers, not here.
     */
    private void keepSettings(ResultInitBody body) {
        SdkConfig.customerServiceQq = body.getLinkQq();
        SdkConfig.customerServiceWeChat = body.getLinkTel();
        // A null URL becomes "", so the isEmpty check never meets null and "" means not an H5
        // game.
        SdkConfig.h5GameUrl = body.getH5GameUrl() == null ? "" : body.getH5GameUrl();
        SdkConfig.isOpenWelfare = body.getIsOpenWelfare();
        SdkConfig.isOpenGift = body.getIsOpenGift();
        SdkConfig.isOpenRecommend = body.getIsOpenRecommend();
        SdkConfig.isOpenFlashSale = body.getIsOpenFlashSale();
        SdkConfig.isOpenRedPack = body.getIsOpenRedPack();
        SdkConfig.isOpenPlatformCurrency = body.getIsOpenPlatformCurrency();
        SdkConfig.isOpenInvite = body.getIsOpenInvite();
        SdkConfig.isOpenSignIn = body.getIsOpenSignIn();
        SdkConfig.isCloseBindPhone = body.getIsCloseBindPhone();
        SdkConfig.signTipsState = body.getSignTipsState();
        SdkConfig.realNameCouponMoney = body.getRealNameCouponMoney();
        SdkConfig.realNameCouponCondition = body.getRealNameCouponCondition();
    }

    /**
     * 登录: opens the login screens on the game's Activity (auto-login with a saved account, else
     * the first login screen); the screens answer the listener. The float panel opens on the same
     * Activity.
     */
    public void login(Activity activity, LoginListener listener) {
        mActivity = activity;
        loginListener = listener;
        // Both managers attach to the game's Activity before the login screen shows.
        FloatBallManager2.getInstance().attach(activity);
        // Mode 0 opens the login flow. switchAccount uses 1 for the saved-account screen.
        FloatBallManager.getInstance().attach(activity).show(activity, 0);
    }

    /**
     * 支付: checks the order with the server, then opens the pay panel with the player's coupons,
     * welfare switch, balance and gift currency. A refused check reaches listener.onFailed.
     */
    public void pay(final Activity activity, final PaymentInfo paymentInfo, final PayListener listener) {
        mActivity = activity;
        payListener = listener;
        // EventBus throws if the same subscriber registers twice, so registration happens once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The check sends only the uid. The order itself goes to the panel.
        ApiClient.getInstance().checkPayment(RequestBuilder.getInstance().buildUidRequest(paymentInfo.getUid()),
                new BaseObserver<ResultPayCheckBody>() {
                    @Override
                    public void onSuccess(ResultPayCheckBody body) {
                        BallStateManager.getInstance().attach(activity).show(paymentInfo, body.getCouponList(),
                                body.getIsOpenWelfare(), body.getBalance(), body.getGiftCurrency());
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        listener.onFailed(code, msg);
                    }
                });
    }

    /**
     * The pay panel closed without paying (CLOSE_PAY): the game's PayListener hears 支付失败.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer code) {
        // code == CLOSE_PAY compares Integer objects; EventCodes keeps its values in the Integer
        // cache range for this. Nothing is said when no pay has been started.
        if (code == EventCodes.CLOSE_PAY && payListener != null) {
            payListener.onFailed(ResponseCode.Pay_error, AppUtils.getString(AppUtils.getResourceId("pay_fail", "string")));
        }
    }

    /**
     * 上报角色信息: keeps the role for the SDK's views ("roleInfo") and sends it to the server.
     */
    public void commitRoleInfo(RoleInfo roleInfo) {
        // The role is saved locally before sending, so the SDK's views have it even when the send
        // fails.
        SpHelper.putObject(AppUtils.getContext(), "roleInfo", roleInfo);
        // The result is only logged; the game is not told.
        ApiClient.getInstance().sendGameUserServerInfo(RequestBuilder.getInstance().buildSendServerRequest(roleInfo), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.i("zshysdk", "role info sent");
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.i("zshysdk", "role info: " + code + " " + msg);
            }
        });
    }

    public void setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    /**
     * 切换账号: removes the float ball, tells the game the player logged out, and opens the
     * saved-account switch screen. Callers close the float panel first.
     */
    public void switchAccount() {
        // The order matters: the ball goes first, then the game hears onLogout, then the switch
        // screen opens on the last Activity given to init, login or pay.
        FloatingBallManager.getInstance().removeBall();
        if (switchAccountListener != null) {
            switchAccountListener.onLogout();
        }
        FloatBallManager.getInstance().attach(mActivity).show(mActivity, 1);
    }

    /**
     * 退出: closes the SDK's overlays and tells the game.
     */
    public void onExit(Activity activity, OnExitListener listener) {
        // Overlays are removed before the game hears onExit, because the game may finish right
        // after.
        FloatBallManager.getInstance().removeAll();
        listener.onExit();
    }

    /**
     * 取出oaid: the device's OAID, or null when the device gives none.
     */
    public void getOaid(Activity activity, final AchieveOaidListener listener) {
        OaidHelper.fetchOaid(activity, new ObtainOaidListener() {
            @Override
            public void onResp(String code, String oaid) {
                // The fetch code is dropped; the listener gets only the OAID, which may be null.
                listener.onResp(oaid);
            }
        });
    }

    /** Whether the game's window has a display cutout (a notch). */
    public boolean isHasNotch() {
        return getCutout() != null;
    }

    /** The cutout's depth in px (its bounding rect's shorter side), 0 without one. */
    public int getNotchHeight() {
        Rect rect = getCutout();
        // For example, a cutout rect 300 px wide and 80 px tall gives 80.
        return rect == null ? 0 : Math.min(rect.width(), rect.height());
    }

    private Rect getCutout() {
        // DisplayCutout exists from Android P. With no Activity yet from init, login or pay, there
        // is no window to ask.
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // getRootWindowInsets is null while the decor view is not attached.
        WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return null;
        }
        // Only the first bounding rect counts.
        return cutout.getBoundingRects().get(0);
    }
}
