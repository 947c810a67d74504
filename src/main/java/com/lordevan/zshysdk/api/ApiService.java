/*
 * Declares the HTTP calls the SDK makes to its backend: registration and login, token checks, game
 * activation, SMS and phone binding, sign-in rewards, wallet and red-pack withdrawals, gift bags,
 * real-name checks and payment checks. Retrofit turns each method into a POST whose JSON payload
 * the caller builds beforehand as an OkHttp RequestBody. Each reply arrives as an RxJava
 * Observable of a ResultContent wrapper around an endpoint-specific body type, or around a bare
 * JSONObject where no typed body exists. No state is shared between calls, and no method depends
 * on another having run first, beyond what the server expects.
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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit returns RxJava Observables here only if an RxJava 2 call adapter is registered on the
 * Retrofit instance; without one, creating this interface's proxy fails when a method is first
 * used. Every method sends the same Content-Type and Accept JSON headers plus a custom baseUrl
 * header. getUserWithdraw, userReceive and getRedPackTaskListInfo put a full address in that
 * header, while all other methods put the base_url token there. Retrofit itself treats baseUrl as
 * an ordinary header, so anything that routes on it has to read and act on it. A new endpoint
 * should copy the header set of the group it belongs to.
 */
public interface ApiService {

    /**
     * 注册
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/register")
    Observable<ResultContent<ResultRegisterBody>> register(@Body RequestBody body);

    /**
     * 登录
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/login")
    Observable<ResultContent<ResultLoginBody>> login(@Body RequestBody body);

    /**
     * 校验token
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/checkToken")
    Observable<ResultContent<ResultCheckTokenBody>> checkToken(@Body RequestBody body);

    /**
     * 初始化
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/game/v2/active")
    Observable<ResultContent<ResultInitBody>> initGame(@Body RequestBody body);

    /**
     * 发送短信
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/sms/v1/send")
    Observable<ResultContent<JSONObject>> sendSms(@Body RequestBody body);

    /**
     * 绑定手机号
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/bindPhone")
    Observable<ResultContent<JSONObject>> bindPhone(@Body RequestBody body);

    /**
     * 上报区服信息
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/game/v1/sendServer")
    Observable<ResultContent<JSONObject>> sendGameUserServerInfo(@Body RequestBody body);

    /**
     * 获取用户是否有限时秒杀
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/flashSale/v1/getIsHaveFlashSale")
    Observable<ResultContent<ResultHaveFlashSaleBody>> getHaveFlashSale(@Body RequestBody body);

    /**
     * 获取限时秒杀
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/flashSale/v1/getFlashSale")
    Observable<ResultContent<ResultFlashSaleBody>> getFlashSale(@Body RequestBody body);

    /**
     * 支付宝授权
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/aliAuthorize")
    Observable<ResultContent<JSONObject>> getAliAuthorize(@Body RequestBody body);

    /**
     * 绑定邀请码
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v1/inviteBind")
    Observable<ResultContent<JSONObject>> bindInvite(@Body RequestBody body);

    /**
     * 用户行为上报
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/userActionReported")
    Observable<ResultContent<JSONObject>> userActionReported(@Body RequestBody body);

    /**
     * 获取玩家福利面板信息
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/welfare/v1/getWelfareConfig")
    Observable<ResultContent<ResultWelfareConfigBody>> getWelfareConfig(@Body RequestBody body);

    /**
     * 长时间签到记录
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/longTimeSignIn/v1/getSignInLog")
    Observable<ResultContent<ResultLongSignLogBody>> longSignLog(@Body RequestBody body);

    /**
     * 签到
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/signIn/v1/userSignIn")
    Observable<ResultContent<ResultSignInBody>> userSignIn(@Body RequestBody body);

    /**
     * 签到记录
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/signIn/v2/getSignInLog")
    Observable<ResultContent<ResultSignLogBody>> getSignInLog(@Body RequestBody body);

    /**
     * 长时间签到
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/longTimeSignIn/v1/userSignIn")
    Observable<ResultContent<ResultSignInBody>> longSign(@Body RequestBody body);

    /**
     * 获取长时间签到信息
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/longTimeSignIn/v1/getSignInInfo")
    Observable<ResultContent<ResultSignInInfoBody>> getSignInInfo(@Body RequestBody body);

    /**
     * 领取长时间签到
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/longTimeSignIn/v1/receive")
    Observable<ResultContent<JSONObject>> signReceive(@Body RequestBody body);

    /**
     * 获取平台余额
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/wallet/v1/find")
    Observable<ResultContent<ResultGetPlatformBalanceBody>> getPlatformBalance(@Body RequestBody body);

    /**
     * 钱包扣款
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/wallet/v1/decut")
    Observable<ResultContent<JSONObject>> decut(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/forget")
    Observable<ResultContent<JSONObject>> forgetPassword(@Body RequestBody body);

    /**
     * 上报设备信息
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/userReq/v1/sendDevice")
    Observable<ResultContent<JSONObject>> sendDevice(@Body RequestBody body);

    /**
     * 修改密码
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/updatePwd")
    Observable<ResultContent<JSONObject>> updatePwd(@Body RequestBody body);

    /**
     * 实名认证
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v2/authentication")
    Observable<ResultContent<JSONObject>> authentication(@Body RequestBody body);

    /**
     * 获取实名认证信息
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/getAuth")
    Observable<ResultContent<ResultRealNameBody>> getAuth(@Body RequestBody body);

    /**
     * 玩家支付验证
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/pay/v2/userPayCheck")
    Observable<ResultContent<ResultPayCheckBody>> userPayCheck(@Body RequestBody body);

    /**
     * 检测手机号是否可用
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/user/v1/checkUserPhone")
    Observable<ResultContent<ResultCheckUserPhoneBody>> checkUserPhone(@Body RequestBody body);

    /**
     * 获取礼包列表
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/giftBag/v1/getGiftBagList")
    Observable<ResultContent<ResultGiftBagBody>> getGiftBagList(@Body RequestBody body);

    /**
     * 领取礼包
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/giftBag/v1/receiveGiftBag")
    Observable<ResultContent<ResultReceiveGiftBagBody>> receiveGiftBag(@Body RequestBody body);

    /**
     * 金额变动记录
     */
    @Headers({"baseUrl:https://api.sdk-host.example/", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/getUserAmountChangeInfo")
    Observable<ResultContent<ResultUserWithDrawBody>> getUserWithdraw(@Body RequestBody body);

    /**
     * 领取红包金额
     */
    @Headers({"baseUrl:https://api.sdk-host.example/", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/userReceive")
    Observable<ResultContent<ResultUserWalletBody>> userReceive(@Body RequestBody body);

    /**
     * 绑定支付宝
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v2/bindAliAmount")
    Observable<ResultContent<JSONObject>> bindAliAmount(@Body RequestBody body);

    /**
     * 获取红包任务列表
     */
    @Headers({"baseUrl:https://api.sdk-host.example/", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/getRedPackTaskListInfo")
    Observable<ResultContent<ResultRedPackTaskListInfoBody>> getRedPackTaskListInfo(@Body RequestBody body);

    /**
     * 获取分享红包任务列表
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/getShareRedPackTaskListInfo")
    Observable<ResultContent<ResultShareRedPackTaskListInfoBody>> getShareRedPackTaskListInfo(@Body RequestBody body);

    /**
     * 提现
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/redPack/v3/userWithdraw")
    Observable<ResultContent<ResultUserWalletBody>> userWithdraw(@Body RequestBody body);

    /**
     * 绑定角色
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/signIn/v2/bindSignInRole")
    Observable<ResultContent<JSONObject>> signBindRole(@Body RequestBody body);

    /**
     * 签到提现
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/signIn/v2/withdraw")
    Observable<ResultContent<JSONObject>> signWithdraw(@Body RequestBody body);

    /**
     * 获取玩家月卡权益列表
     */
    @Headers({"baseUrl:base_url", "Content-Type: application/json", "Accept: application/json"})
    @POST("api/welfare/v1/getClubCardList")
    Observable<ResultContent<ResultClubCardBody>> clubCardList(@Body RequestBody body);


}
