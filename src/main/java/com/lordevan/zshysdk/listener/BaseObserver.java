/*
 * Turns ResultContent responses into onSuccess or onFailure callbacks, with two extra rules beyond
 * BaseLoginObserver. An invalid-token code shows a toast and removes the floating ball views. It
 * then either switches account directly or posts EventCodes.TOKEN_INVALID on the default EventBus
 * for the web game page, and neither abstract callback runs in that case. The SignCheck codes
 * SHOW_LEVEL and SHOW_LONG_SIGN_ERROR reach onSuccess as if they were a success, and stream errors
 * become onFailure with NetWorkError.
 */
package com.lordevan.zshysdk.listener;

import android.text.TextUtils;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.bean.result.ResultContent;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<ResultContent<T>> {
    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.i("onSubscribe","onSubscribe");
    }

    @Override
    public void onNext(ResultContent<T> result) {
        //00000表示成功
        if (result.getHead().getResponseCode().equals(ResponseCode.SUCCESS)) {
            onSuccess(result.getBody());
        } else if (result.getHead().getResponseCode().equals(ResponseCode.CheckToken.TOKEN_INVALID)){
            ToastUtils.showLong("Token失效，请重新登录");
            // An empty or null SdkConfig.h5GameUrl means a native game, so the SDK switches
            // account itself. Otherwise WebGameActivity receives the posted code in onEvent and
            // reloads its start URL.
            if (TextUtils.isEmpty(SdkConfig.h5GameUrl)){
                FloatBallManager2.getInstance().remove();
                ZSHYSdk.getInstance().switchAccount();
            }else {
                FloatingBallManager.getInstance().removeBall();
                FloatBallManager2.getInstance().remove();
                EventBus.getDefault().post(EventCodes.TOKEN_INVALID);
            }

        } else if (result.getHead().getResponseCode().equals(ResponseCode.SignCheck.SHOW_LEVEL)
                ||result.getHead().getResponseCode().equals(ResponseCode.SignCheck.SHOW_LONG_SIGN_ERROR)){
            onSuccess(result.getBody());
        }else {
            // Every unmatched code, for example "30001", reaches onFailure together with the
            // server's response message.
            onFailure(result.getHead().getResponseCode() ,
                    result.getHead().getResponseMsg());
        }

    }

    @Override
    public void onError(Throwable e) {
        onFailure(ResponseCode.NetWorkError, e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    /**
     * 回调onSuccess
     */
    public abstract void onSuccess(T t);

    /**
     * 回调onFailure
     */
    public abstract void onFailure(String code, String msg);
}
