/*
 * Provides one process-wide HTTP gateway for the SDK. A lazily built singleton holds one OkHttp
 * client and a Retrofit-generated ApiService, and each public method turns a caller-supplied
 * request string into a request body and posts it through one ApiService endpoint. The request
 * string goes through AppUtils.urlEncode and is sent with a JSON media type. The resulting
 * Observable is subscribed on the RxJava io scheduler and observed on the Android main thread, so
 * the network call never runs on the caller's thread and callbacks can touch UI. Every method
 * returns void, so results reach the caller only through the supplied observer, and callers must
 * obtain the object through getInstance.
 */
package com.lordevan.zshysdk.api;

import com.lordevan.zshysdk.bean.result.ResultCheckTokenBody;
import com.lordevan.zshysdk.bean.result.ResultCheckUserPhoneBody;
import com.lordevan.zshysdk.bean.result.ResultClubCardBody;
import com.lordevan.zshysdk.bean.result.ResultContent;
import com.lordevan.zshysdk.bean.result.ResultFlashSaleBody;
import com.lordevan.zshysdk.bean.result.ResultGetPlatformBalanceBody;
import com.lordevan.zshysdk.bean.result.ResultGiftBagBody;
import com.lordevan.zshysdk.bean.result.ResultHaveFlashSaleBody;
import com.lordevan.zshysdk.bean.result.ResultInitBody;
import com.lordevan.zshysdk.bean.result.ResultLoginBody;
import com.lordevan.zshysdk.bean.result.ResultLongSignLogBody;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.bean.result.ResultRealNameBody;
import com.lordevan.zshysdk.bean.result.ResultReceiveGiftBagBody;
import com.lordevan.zshysdk.bean.result.ResultRedPackTaskListInfoBody;
import com.lordevan.zshysdk.bean.result.ResultRegisterBody;
import com.lordevan.zshysdk.bean.result.ResultShareRedPackTaskListInfoBody;
import com.lordevan.zshysdk.bean.result.ResultSignInBody;
import com.lordevan.zshysdk.bean.result.ResultSignInInfoBody;
import com.lordevan.zshysdk.bean.result.ResultSignLogBody;
import com.lordevan.zshysdk.bean.result.ResultUserWalletBody;
import com.lordevan.zshysdk.bean.result.ResultUserWithDrawBody;
import com.lordevan.zshysdk.bean.result.ResultWelfareConfigBody;
import com.lordevan.zshysdk.listener.BaseLoginObserver;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no per-call state. After construction, retrofit and apiService are only read, so
 * concurrent calls from different threads share one client and one interceptor chain.
 */
public class ApiClient {
    /**
     * volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see a non-null reference before the constructor's writes to retrofit
     * and apiService are visible.
     */
    private static volatile ApiClient instance;
    /**
     * Used only to create apiService; no method reads it afterwards.
     */
    private Retrofit retrofit;
    /**
     * Retrofit proxy whose methods map to the server endpoints; every public method below posts
     * through it.
     */
    private ApiService apiService;

    /**
     * Runs once per process, on the first getInstance call, so every option chosen here, including
     * whether logging is on, is fixed for the client's lifetime.
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect timeouts are each 8000 ms. A stalled phase fails after at most
        // that long, and the resulting IOException reaches the observer's onError on the main
        // thread.
        builder.readTimeout(8000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(8000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        // LogUtils.isEnabled is checked only here, so turning logging on or off later neither adds
        // nor removes the interceptor from this client.
        if (LogUtils.isEnabled()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level prints request and response headers and bodies, so the log contains the
            // full encoded request strings and server replies.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor therefore records each request before RequestInterceptor handles it, and
        // each response after RequestInterceptor has returned it.
        builder.addInterceptor(new RequestInterceptor());
        // The base URL ends with a slash, which Retrofit requires, and relative paths declared in
        // ApiService resolve against it. Gson converts response bodies into the declared result
        // types, and the RxJava2 adapter lets ApiService methods return Observables, which the
        // subscribe calls below rely on.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.sdkhost.example/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The proxy is created once and reused by every call, carrying the client, converter and
        // call adapter configured above.
        apiService = retrofit.create(ApiService.class);
    }


    /**
     * Lazily creates the singleton with double-checked locking. The unsynchronized first check
     * keeps later calls lock-free, and the second check inside the lock stops two threads that
     * both saw null from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each wrapper builds the body, picks the ApiService call, then subscribes. The HTTP request
     * starts only at subscribe, and since the method returns void, the caller can cancel it only
     * through the Disposable its observer receives in onSubscribe.
     */
    public void checkPayment(String request, BaseObserver<ResultPayCheckBody> observer) {
        // The body content is the urlEncode output, not the raw request string, so callers pass
        // the unencoded string and must not encode it again.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        // subscribeOn moves the blocking HTTP call to the io pool; without it, a call made from
        // the main thread would run the network request there, which Android rejects. observeOn
        // then hands onNext, onError and onComplete back to the main thread.
        apiService.userPayCheck(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Delivers ResultReceiveGiftBagBody, a different type from the ResultGiftBagBody that
     * getGiftBag delivers.
     */
    public void receiveGiftBag(String request, BaseObserver<ResultReceiveGiftBagBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.receiveGiftBag(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Register and login use different result types, ResultRegisterBody and ResultLoginBody, so an
     * observer written for one cannot be passed to the other.
     */
    public void register(String request, BaseObserver<ResultRegisterBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * sendDevice, sendGameUserServerInfo, updatePwd and reportUserAction all type their result as
     * JSONObject, so the observer gets no typed fields and reads values by key.
     */
    public void sendDevice(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.sendDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void sendGameUserServerInfo(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.sendGameUserServerInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updatePwd(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.updatePwd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The public name differs from the ApiService method it calls, userActionReported; search by
     * the service name when tracing the endpoint.
     */
    public void reportUserAction(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.userActionReported(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * longSignIn posts to the long-time sign-in, userSignIn below to the daily one. Both deliver
     * ResultSignInBody.
     */
    public void longSignIn(String request, BaseObserver<ResultSignInBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.longSign(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void userSignIn(String request, BaseObserver<ResultSignInBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.userSignIn(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * userWithdraw and userReceive both deliver ResultUserWalletBody.
     */
    public void userWithdraw(String request, BaseObserver<ResultUserWalletBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.userWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns a plain JSONObject, unlike userWithdraw, whose result is ResultUserWalletBody.
     */
    public void signWithdraw(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.signWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls ApiService.authentication and gets a JSONObject, whereas getRealName calls getAuth and
     * gets ResultRealNameBody.
     */
    public void authenticate(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.authentication(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * bindAliAmount, bindPhone, bindSignInRole and bindInvite all return JSONObject;
     * bindSignInRole fronts ApiService.signBindRole rather than a method of its own name.
     */
    public void bindAliAmount(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.bindAliAmount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void bindPhone(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.bindPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void bindSignInRole(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.signBindRole(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Result is typed as ResultCheckUserPhoneBody, so its fields are read directly rather than by
     * key.
     */
    public void checkUserPhone(String request, BaseObserver<ResultCheckUserPhoneBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.checkUserPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The public name fronts ApiService.decut. This call returns only a JSONObject, while
     * getPlatformBalance returns ResultGetPlatformBalanceBody.
     */
    public void deductPlatformCurrency(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.decut(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fronts ApiService.clubCardList with result type ResultClubCardBody.
     */
    public void getClubCard(String request, BaseObserver<ResultClubCardBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.clubCardList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * getFlashSale and checkFlashSale hit different endpoints, getFlashSale and getHaveFlashSale.
     * They also return different result types, ResultFlashSaleBody and ResultHaveFlashSaleBody.
     */
    public void getFlashSale(String request, BaseObserver<ResultFlashSaleBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getFlashSale(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGiftBag(String request, BaseObserver<ResultGiftBagBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getGiftBagList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkFlashSale(String request, BaseObserver<ResultHaveFlashSaleBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getHaveFlashSale(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * getLongSignLog and getSignLog call separate endpoints, longSignLog and getSignInLog. They
     * return ResultLongSignLogBody and ResultSignLogBody respectively.
     */
    public void getLongSignLog(String request, BaseObserver<ResultLongSignLogBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.longSignLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPlatformBalance(String request, BaseObserver<ResultGetPlatformBalanceBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getPlatformBalance(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * getShareRedPackTaskList and getRedPackTaskList are separate endpoints with separate result
     * types, so an observer typed for one will not compile against the other.
     */
    public void getShareRedPackTaskList(String request, BaseObserver<ResultShareRedPackTaskListInfoBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getShareRedPackTaskListInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSignInInfo(String request, BaseObserver<ResultSignInInfoBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getSignInInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSignLog(String request, BaseObserver<ResultSignLogBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getSignInLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getRealName(String request, BaseObserver<ResultRealNameBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getRedPackTaskList(String request, BaseObserver<ResultRedPackTaskListInfoBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getRedPackTaskListInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Shares ResultUserWalletBody with userWithdraw, while getUserWithDraw returns
     * ResultUserWithDrawBody; the two types are not interchangeable.
     */
    public void userReceive(String request, BaseObserver<ResultUserWalletBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.userReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUserWithDraw(String request, BaseObserver<ResultUserWithDrawBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getUserWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only posts the request. Nothing here throttles repeated calls, so any countdown or limit on
     * sending codes is left to the caller.
     */
    public void sendSmsCode(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.sendSms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No response cache is configured on the client, so each call issues a fresh request and
     * repeated config reads each cost a round trip.
     */
    public void getWelfareConfig(String request, BaseObserver<ResultWelfareConfigBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getWelfareConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Posts to initGame and delivers ResultInitBody.
     */
    public void initSdk(String request, BaseObserver<ResultInitBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.initGame(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void bindInvite(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.bindInvite(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Takes a BaseObserver typed with ResultLoginBody, whereas checkToken needs a
     * BaseLoginObserver, so the two require different observer classes.
     */
    public void login(String request, BaseObserver<ResultLoginBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns JSONObject, while userReceive returns ResultUserWalletBody.
     */
    public void signReceive(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.signReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The only method here that takes a BaseLoginObserver. All the others take BaseObserver,
     * except forgetPassword, which takes a plain Observer.
     */
    public void checkToken(String request, BaseLoginObserver<ResultCheckTokenBody> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.checkToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This method takes a plain RxJava Observer of ResultContent, so the caller receives the whole
     * response wrapper around the JSONObject.
     */
    public void forgetPassword(String request, Observer<ResultContent<JSONObject>> observer) {
        // Because the observer is a raw Observer, it receives onSubscribe, onNext with the
        // ResultContent, onError and onComplete directly on the main thread. It must interpret the
        // wrapper itself.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.forgetPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls ApiService.getAliAuthorize. Adding another endpoint follows the same form: declare it
     * in ApiService, then add a wrapper here that builds the body and subscribes with the same two
     * schedulers.
     */
    public void aliAuthorize(String request, BaseObserver<JSONObject> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(request));
        apiService.getAliAuthorize(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
