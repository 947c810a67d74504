/*
 * Adapts an RxJava observer of ResultContent responses into two callbacks for subclasses. A
 * response whose head code equals ResponseCode.SUCCESS passes its body to onSuccess, and every
 * other code goes to onFailure with the server message. No code gets special handling here, so an
 * invalid-token reply is just another failure, unlike in BaseObserver.
 */
package com.lordevan.zshysdk.listener;

import com.lordevan.zshysdk.bean.result.ResultContent;
import com.lordevan.zshysdk.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseLoginObserver<T> implements Observer<ResultContent<T>> {
    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.i("onSubscribe","onSubscribe");
    }

    @Override
    public void onNext(ResultContent<T> result) {
        //00000表示成功
        if (result.getHead().getResponseCode().equals(ResponseCode.SUCCESS)) {
            onSuccess(result.getBody());
        } else{
            onFailure(result.getHead().getResponseCode() ,
                    result.getHead().getResponseMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream and network errors are reported as NetWorkError; Throwable.getMessage may be
        // null, so onFailure implementations must accept a null msg.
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
