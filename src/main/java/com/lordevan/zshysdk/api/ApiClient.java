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

public class ApiClient {
    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference before the constructor has finished.
     */
    private static volatile ApiClient instance;
    private Retrofit retrofit;
    private ApiService apiService;

    /**
     * Builds the single HTTP stack that every request method shares. Read, write and connect
     * timeouts are each 8000 ms, so a stalled call fails after about 8 seconds and reaches the
     * observer's onError.
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(8000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(8000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        // Full body logging is added only when LogUtils reports logging as enabled. At BODY level,
        // every request and response payload is written to the log.
        if (LogUtils.isEnabled()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Application interceptors run in the order they are added. The logging interceptor
        // therefore sees the request before RequestInterceptor changes it, and sees the response
        // after RequestInterceptor has handled it. Swapping these two lines changes what the log
        // shows.
        builder.addInterceptor(new RequestInterceptor());
        // Retrofit rejects a base URL whose path does not end in a slash. Keep the trailing slash
        // if this host changes.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.sdkhost.example/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The service proxy is created once here and reused by every method. Calls run on the io
        // scheduler, so concurrent requests share this one instance.
        apiService = retrofit.create(ApiService.class);
    }


    /**
     * Lazily creates the shared client on first use. The second null check inside the lock stops
     * two threads that passed the first check from each building a client.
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
     * Every request method below follows this pattern. The caller's string goes through
     * AppUtils.urlEncode and is sent as the body with a JSON media type. The network call runs on
     * the io scheduler, and results are delivered on the Android main thread, so observer
     * callbacks may touch views. Nothing here keeps the subscription, so disposing it is up to the
     * observer.
     */
    public void checkPayment(String paramString, BaseObserver<ResultPayCheckBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.userPayCheck(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void receiveGiftBag(String paramString, BaseObserver<ResultReceiveGiftBagBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.receiveGiftBag(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void register(String paramString, BaseObserver<ResultRegisterBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * The endpoint used is the apiService call inside the method, not the one this method's name
     * suggests. Here queryRecord posts to sendDevice. The same applies to the other query methods
     * that take a JSONObject observer.
     */
    public void queryRecord(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.sendDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryStatus(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.sendGameUserServerInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryDetail(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.updatePwd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryConfig(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.userActionReported(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * signIn posts to longSign, and signInByPeriod below posts to userSignIn. Both deliver
     * ResultSignInBody, so the caller picks the endpoint by choosing the method.
     */
    public void signIn(String paramString, BaseObserver<ResultSignInBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.longSign(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void signInByPeriod(String paramString, BaseObserver<ResultSignInBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.userSignIn(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * getUserWallet and getWalletInfo both deliver ResultUserWalletBody but post to different
     * endpoints: userWithdraw here, and userReceive in getWalletInfo.
     */
    public void getUserWallet(String paramString, BaseObserver<ResultUserWalletBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.userWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryBalance(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.signWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryLog(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.authentication(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryOrder(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.bindAliAmount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryUserInfo(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.bindPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryTask(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.signBindRole(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void checkUserPhone(String paramString, BaseObserver<ResultCheckUserPhoneBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.checkUserPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryPrize(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.decut(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getClubCard(String paramString, BaseObserver<ResultClubCardBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.clubCardList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getFlashSale(String paramString, BaseObserver<ResultFlashSaleBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getFlashSale(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getGiftBag(String paramString, BaseObserver<ResultGiftBagBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getGiftBagList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void checkFlashSale(String paramString, BaseObserver<ResultHaveFlashSaleBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getHaveFlashSale(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getLongSignLog(String paramString, BaseObserver<ResultLongSignLogBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.longSignLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getPlatformBalance(String paramString, BaseObserver<ResultGetPlatformBalanceBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getPlatformBalance(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getShareRedPackTaskList(String paramString, BaseObserver<ResultShareRedPackTaskListInfoBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getShareRedPackTaskListInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getSignInInfo(String paramString, BaseObserver<ResultSignInInfoBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getSignInInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getSignLog(String paramString, BaseObserver<ResultSignLogBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getSignInLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getRealName(String paramString, BaseObserver<ResultRealNameBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getRedPackTaskList(String paramString, BaseObserver<ResultRedPackTaskListInfoBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getRedPackTaskListInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * getWalletInfo posts to userReceive and shares its result type with getUserWallet, which
     * posts to userWithdraw.
     */
    public void getWalletInfo(String paramString, BaseObserver<ResultUserWalletBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.userReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getUserWithDraw(String paramString, BaseObserver<ResultUserWithDrawBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getUserWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryCoupon(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.bindSendSave(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void getWelfareConfig(String paramString, BaseObserver<ResultWelfareConfigBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getWelfareConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * Posts to initGame and delivers ResultInitBody.
     */
    public void initSdk(String paramString, BaseObserver<ResultInitBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.initGame(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryNotice(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.bindInvite(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }


    public void login(String paramString, BaseObserver<ResultLoginBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    public void queryAccount(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.signReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * checkToken is the only method that takes a BaseLoginObserver instead of a BaseObserver. Its
     * results and errors are handled by that observer type.
     */
    public void checkToken(String paramString, BaseLoginObserver<ResultCheckTokenBody> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.checkToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * This method takes a plain RxJava Observer of ResultContent, so the caller receives the whole
     * response wrapper around the JSONObject. It posts to forgetPassword.
     */
    public void requestContent(String paramString, Observer<ResultContent<JSONObject>> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.forgetPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }

    /**
     * sendJson posts to getAliAuthorize and hands the result to a BaseObserver of JSONObject.
     */
    public void sendJson(String paramString, BaseObserver<JSONObject> dataBeanBaseObserver) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                AppUtils.urlEncode(paramString));
        apiService.getAliAuthorize(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseObserver);
    }
}
