/*
 * Turns SDK call arguments into signed JSON request strings. Each public build method fills a
 * request body object, passes it to buildHeader, then wraps header and body in a ReqContent and
 * serializes it with toJson. buildHeader gathers device, network and SdkConfig values into a
 * ReqHeader, takes one timestamp, and gets a verification code over the body's own fields from
 * signParams. The signature reads the body at header time, so every body field must be set before
 * buildHeader runs; a field set later is still sent but is not covered by the signature.
 */
package com.lordevan.zshysdk.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.bean.req.ReqAliAccountBindBody;
import com.lordevan.zshysdk.bean.req.ReqAliAuthorizeBody;
import com.lordevan.zshysdk.bean.req.ReqAliSessionBody;
import com.lordevan.zshysdk.bean.req.ReqAuthenticationBody;
import com.lordevan.zshysdk.bean.req.ReqBindPhoneBody;
import com.lordevan.zshysdk.bean.req.ReqCheckTokenBody;
import com.lordevan.zshysdk.bean.req.ReqCheckUserPhoneBody;
import com.lordevan.zshysdk.bean.req.ReqContent;
import com.lordevan.zshysdk.bean.req.ReqDeductPlatformCurrencyBody;
import com.lordevan.zshysdk.bean.req.ReqGetPlatformBalanceBody;
import com.lordevan.zshysdk.bean.req.ReqHeader;
import com.lordevan.zshysdk.bean.req.ReqInitBody;
import com.lordevan.zshysdk.bean.req.ReqInviteBindBody;
import com.lordevan.zshysdk.bean.req.ReqLoginBody;
import com.lordevan.zshysdk.bean.req.ReqPayCheckBody;
import com.lordevan.zshysdk.bean.req.ReqReceiveGiftBagBody;
import com.lordevan.zshysdk.bean.req.ReqRecoverPwdBody;
import com.lordevan.zshysdk.bean.req.ReqRegisterBody;
import com.lordevan.zshysdk.bean.req.ReqSendServerBody;
import com.lordevan.zshysdk.bean.req.ReqSignInBody;
import com.lordevan.zshysdk.bean.req.ReqUpdatePwdBody;
import com.lordevan.zshysdk.bean.req.ReqUserCashLogBody;
import com.lordevan.zshysdk.bean.req.ReqUserReceiveBody;
import com.lordevan.zshysdk.bean.req.ReqUserTaskInfoBody;
import com.lordevan.zshysdk.bean.req.ReqUserWithdrawBody;
import com.lordevan.zshysdk.bean.req.ReqVerificationCodeBody;
import com.lordevan.zshysdk.bean.req.ReqWebPayBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.CryptoUtil;
import com.lordevan.zshysdk.utils.NetworkUtil;
import com.lordevan.zshysdk.utils.OaidHelper;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.StringAdapterFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * 请求构建器
 * 
 * 负责构建各种请求的公共部分，包括：
 * 1. 添加公共请求头
 * 2. 添加签名参数
 * 3. 添加通用参数（设备信息、应用信息等）
 * 4. 生成请求体
 */
public class RequestBuilder {
    
    // 单例实例
    private static volatile RequestBuilder instance;
    
    /**
     * 私有构造函数
     */
    private RequestBuilder() {
    }
    
    /**
     * 获取单例实例
     *
     * @return RequestBuilder实例
     */
    public static RequestBuilder getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // volatile field plus the second check inside the lock mean threads that race here create
        // only one instance.
        if (instance == null) {
            synchronized (RequestBuilder.class) {
                if (instance == null) {
                    instance = new RequestBuilder();
                }
            }
        }
        return instance;
    }
    

    /**
     * Only fills the login body, with the password set exactly as received; signing and wrapping
     * happen in buildLoginRequest.
     */
    private ReqLoginBody buildLoginBody(String userName, String userPassword, String loginType) {
        ReqLoginBody body = new ReqLoginBody();
        body.setUserName(userName);
        body.setPwd(userPassword);
        body.setLoginType(loginType);
        return body;
    }

    /**
     * 构建应用初始化请求数据
     *
     * @return 初始化JSON请求数据
     */
    public String buildInitRequest() {
        ReqContent<ReqInitBody> content = new ReqContent<>();
        // The init body carries only SdkConfig.adId as it is at this moment, and buildHeader also
        // puts that same field into the header.
        ReqInitBody body = new ReqInitBody(SdkConfig.adId);
        // The body is complete before buildHeader is called, because the header's verification
        // code is computed from it.
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建密码恢复请求数据
     *
     * @param phone 手机号码
     * @param validCode 验证码
     * @param userPassword 新密码
     * @return 密码恢复JSON请求数据
     */
    public String buildRecoverPwdRequest(String phone, String validCode, String userPassword) {
        ReqContent<ReqRecoverPwdBody> content = new ReqContent<>();
        // The constructor receives the new password, the code and the phone in that order, which
        // is the reverse of this method's parameters.
        ReqRecoverPwdBody body = new ReqRecoverPwdBody(userPassword, validCode,phone);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建只带用户ID的请求数据（支付检查、限时特惠、福利、礼包、实名查询等）
     *
     * @param uid 用户ID
     * @return JSON请求数据
     */
    public String buildUidRequest(String uid) {
        ReqContent<ReqPayCheckBody> content = new ReqContent<>();
        // Every uid-only endpoint reuses the pay-check body type, so all of them sign and send the
        // same body shape holding the uid.
        ReqPayCheckBody body = new ReqPayCheckBody(uid);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建用户任务信息请求数据
     *
     * @param uid 用户ID
     * @param lastLoginServerId 最后登录服务器ID
     * @return 用户任务信息JSON请求数据
     */
    public String buildUserTaskInfoRequest(String uid, String lastLoginServerId) {
        ReqContent<ReqUserTaskInfoBody> content = new ReqContent<>();
        ReqUserTaskInfoBody body = new ReqUserTaskInfoBody();
        body.setUid(uid);
        // uid and serverId are both set before buildHeader, so both values are part of the signed
        // string.
        body.setServerId(lastLoginServerId);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建验证码请求数据
     *
     * @param phone 手机号码
     * @param type 验证码类型
     * @return 验证码JSON请求数据
     */
    public String buildVerificationCodeRequest(String phone, String type) {
        ReqContent<ReqVerificationCodeBody> content = new ReqContent<>();
        // type is passed through unchanged and is signed along with phone.
        ReqVerificationCodeBody body = new ReqVerificationCodeBody(phone, type);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建用户领取请求数据
     *
     * @param taskId 任务ID
     * @param uid 用户ID
     * @param lastLoginServerId 最后登录服务器ID
     * @return 用户领取JSON请求数据
     */
    public String buildUserReceiveRequest(String taskId, String uid, String lastLoginServerId) {
        ReqContent<ReqUserReceiveBody> content = new ReqContent<>();
        ReqUserReceiveBody body = new ReqUserReceiveBody();
        // taskId is stored in the taskDetailId field, and signParams uses that field name, not the
        // parameter name, as the signature key.
        body.setTaskDetailId(taskId);
        body.setUid(uid);
        body.setServerId(lastLoginServerId);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建注册请求数据
     *
     * @param userName 用户名
     * @param userPassword 用户密码
     * @param type 登录类型
     * @param code 注册码
     * @return 注册JSON请求数据
     */
    public String buildRegisterRequest(String userName, String userPassword, String type, String code) {
        ReqContent<ReqRegisterBody> content = new ReqContent<>();
        // The body comes from buildRegisterBody, so the registration code is part of the signed
        // data.
        ReqRegisterBody body = buildRegisterBody(userName, userPassword, type, code);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建登录请求数据
     *
     * @param userName 用户名（账号或手机号）
     * @param userPassword 用户密码
     * @param type 登录类型
     * @return 登录JSON请求数据
     */
    public String buildLoginRequest(String userName, String userPassword, String type) {
        ReqContent<ReqLoginBody> content = new ReqContent<>();
        // Built by buildLoginBody before the header, so user name, password and login type are all
        // signed.
        ReqLoginBody body = buildLoginBody(userName, userPassword, type);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建接收礼包请求数据
     *
     * @param id 礼包ID
     * @param uid 用户ID
     * @return 接收礼包JSON请求数据
     */
    public String buildReceiveGiftBagRequest(String id, String uid) {
        ReqContent<ReqReceiveGiftBagBody> content = new ReqContent<>();
        ReqReceiveGiftBagBody body = new ReqReceiveGiftBagBody();
        body.setUid(uid);
        // The gift bag id goes into giftBagId, and signature keys are field names, so renaming a
        // body field changes the signed string.
        body.setGiftBagId(id);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建用户提现请求数据
     *
     * @param uid 用户ID
     * @param money 提现金额
     * @param type 提现类型
     * @param walletType 钱包类型
     * @return 用户提现JSON请求数据
     */
    public String buildUserWithdrawRequest(String uid, String money, String type, String walletType) {
        ReqContent<ReqUserWithdrawBody> content = new ReqContent<>();
        ReqUserWithdrawBody body = new ReqUserWithdrawBody();
        body.setType(type);
        // The amount stays the caller's string and is neither parsed nor range-checked here; the
        // signature covers it exactly as given.
        body.setWithdrawMoney(money);
        body.setUid(uid);
        body.setWalletType(walletType);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建更新密码请求数据
     *
     * @param userName 用户名
     * @param oldPwd 原密码（校验用）
     * @param newPwd 新密码
     * @return 更新密码JSON请求数据
     */
    public String buildUpdatePwdRequest(String userName, String oldPwd, String newPwd) {
        ReqContent<ReqUpdatePwdBody> content = new ReqContent<>();
        // Arguments reach the constructor as userName, newPwd, oldPwd, an order that differs from
        // this method's parameters.
        ReqUpdatePwdBody body = new ReqUpdatePwdBody(userName, newPwd, oldPwd);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    private ReqRegisterBody buildRegisterBody(String userName, String userPassword, String type, String code) {
        ReqRegisterBody body = new ReqRegisterBody();
        body.setUserName(userName);
        body.setPwd(userPassword);
        body.setLoginType(type);
        body.setCode(code);
        return body;
    }

    /**
     * 构建绑定手机请求数据
     *
     * @param uid 用户ID
     * @param phone 手机号码
     * @param validCode 验证码
     * @return 绑定手机JSON请求数据
     */
    public String buildBindPhoneRequest(String uid, String phone, String validCode) {
        ReqContent<ReqBindPhoneBody> content = new ReqContent<>();
        // The constructor receives uid, validCode, phone in that order.
        ReqBindPhoneBody body = new ReqBindPhoneBody(uid, validCode, phone);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建检查用户手机请求数据
     *
     * @param phone 手机号码
     * @return 检查用户手机JSON请求数据
     */
    public String buildCheckUserPhoneRequest(String phone) {
        ReqContent<ReqCheckUserPhoneBody> content = new ReqContent<>();
        ReqCheckUserPhoneBody body = new ReqCheckUserPhoneBody(phone);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }
    
    /**
     * 构建平台余额请求数据
     *
     * @param uid 用户ID
     * @return 平台余额JSON请求数据
     */
    public String buildPlatformBalanceRequest(String uid) {
        ReqContent<ReqGetPlatformBalanceBody> content = new ReqContent<>();
        ReqGetPlatformBalanceBody body = new ReqGetPlatformBalanceBody(uid);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }
    
    /**
     * 构建网页支付请求体
     *
     * @param paymentInfo 支付信息对象
     * @return 网页支付请求体
     */
    private ReqWebPayBody buildWebPayBody(PaymentInfo paymentInfo) {
        // Copies order and role data from paymentInfo, but the user name is read from
        // SdkConfig.userName at build time, not from the payment object.
        ReqWebPayBody body = new ReqWebPayBody();
        body.setCpBillNo(paymentInfo.getCpBillNo());
        body.setExtraInfo(paymentInfo.getExtraInfo());
        body.setClubCardId(paymentInfo.getClubCardId());
        body.setUserCouponId(paymentInfo.getUserCouponId());
        // isTest and isApp are fixed to "0" here, so PaymentInfo cannot change them.
        body.setIsTest("0");
        body.setOrderAmount(paymentInfo.getOrderAmount());
        // Platform and order type are string resources looked up by name, not values from
        // paymentInfo.
        body.setOrderPlatform(AppUtils.getString(AppUtils.getResourceId("pay_playform_yy", "string")));
        body.setOrderType(AppUtils.getString(AppUtils.getResourceId("recharge_game", "string")));
        body.setRemark(paymentInfo.getRemark());
        body.setRoleName(paymentInfo.getRoleName());
        body.setServerId(paymentInfo.getServerId());
        body.setSubject(paymentInfo.getSubject());
        body.setRoleLevel(paymentInfo.getRoleLevel());
        body.setRoleId(paymentInfo.getRoleId());
        body.setUid(paymentInfo.getUid());
        body.setUserName(SdkConfig.userName);
        body.setIsApp("0");
        // Concatenating with an empty string turns each value into text: 5 becomes "5", and a null
        // object reference becomes "null".
        body.setPayType(paymentInfo.getPayType()+"");
        body.setCouponFlashSaleId(paymentInfo.getCouponFlashSaleId()+"");
        body.setCurrencyFlashSaleId(paymentInfo.getCurrencyFlashSaleId()+"");
        body.setCurrencyId(paymentInfo.getCurrencyId()+"");
        return body;
    }
    
    /**
     * 构建检查令牌请求数据
     *
     * @param token 登录令牌
     * @return 检查令牌JSON请求数据
     */
    public String buildCheckTokenRequest(String token) {
        ReqContent<ReqCheckTokenBody> content = new ReqContent<>();
        // The token travels in this body; the header separately carries SdkConfig.token.
        ReqCheckTokenBody body = new ReqCheckTokenBody(token);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }
    
    /**
     * 构建网页支付请求数据
     *
     * @param paymentInfo 支付信息对象
     * @return 网页支付JSON请求数据
     */
    public String buildWebPayRequest(PaymentInfo paymentInfo) {
        ReqContent<ReqWebPayBody> content = new ReqContent<>();
        // buildWebPayBody finishes before the header is built, so every copied payment field is
        // signed.
        ReqWebPayBody body = buildWebPayBody(paymentInfo);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }
    
    /**
     * 构建签到请求数据
     *
     * @param uid      用户ID
     * @param serverId 游戏服务器ID
     * @param type     签到类型
     * @return 签到JSON请求数据
     */
    public String buildSignInRequest(String uid, String serverId, String type) {
        ReqContent<ReqSignInBody> content = new ReqContent<>();
        // type is a String here; buildSignInWithTypeRequest takes an int and converts it.
        ReqSignInBody body = new ReqSignInBody();
        body.setUid(uid);
        body.setServerId(serverId);
        body.setType(type);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }
    
    /**
     * 构建用户资金日志请求数据
     *
     * @param uid        用户ID
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param walletType 钱包类型
     * @return 用户资金日志JSON请求数据
     */
    public String buildUserCashLogRequest(String uid, String startDate, String endDate, String walletType) {
        ReqContent<ReqUserCashLogBody> content = new ReqContent<>();
        ReqUserCashLogBody body = new ReqUserCashLogBody();
        body.setUid(uid);
        // These fields use snake_case names such as start_date; signParams sorts and signs them
        // under those names exactly as declared. The dates are passed on with no formatting.
        body.setStart_date(startDate);
        body.setEnd_date(endDate);
        body.setWallet_type(walletType);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }
    
    /**
     * 构建发送服务器请求数据
     *
     * @param roleInfo 角色信息对象
     * @return 发送服务器JSON请求数据
     */
    public String buildSendServerRequest(RoleInfo roleInfo) {
        ReqContent<ReqSendServerBody> content = new ReqContent<>();
        // All eleven role values are copied before buildHeader so each of them is covered by the
        // signature.
        ReqSendServerBody requestBody = new ReqSendServerBody();
        requestBody.setGameServerId(roleInfo.getGameServerId());
        requestBody.setRoleLev(roleInfo.getRoleLev());
        requestBody.setRoleName(roleInfo.getRoleName());
        requestBody.setRoleId(roleInfo.getRoleId());
        requestBody.setUid(roleInfo.getUid());
        requestBody.setLoginTimes(roleInfo.getLoginTimes());
        requestBody.setDuration(roleInfo.getDuration());
        requestBody.setTotalMoneys(roleInfo.getTotalMoneys());
        requestBody.setTotalPowers(roleInfo.getTotalPowers());
        requestBody.setHeroLevel(roleInfo.getHeroLevel());
        requestBody.setTotalStars(roleInfo.getTotalStars());
        ReqHeader header = buildHeader(requestBody);
        content.setHead(header);
        content.setBody(requestBody);
        return toJson(content);
    }

    /**
     * 构建实名认证请求数据
     *
     * @param uid      用户ID
     * @param userName 用户名
     * @param trueName 真实姓名
     * @param cardNo   身份证号
     * @return 实名认证JSON请求数据
     */
    public String buildAuthenticationRequest(String uid, String userName, String trueName, String cardNo) {
        ReqContent<ReqAuthenticationBody> content = new ReqContent<>();
        // The constructor receives trueName, cardNo, userName, uid in that order, unlike this
        // method's parameter order.
        ReqAuthenticationBody body = new ReqAuthenticationBody(trueName, cardNo, userName, uid);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建扣除平台货币请求体
     *
     * @param paymentInfo 支付信息对象
     * @return 扣除平台货币请求体
     */
    private ReqDeductPlatformCurrencyBody buildDeductCurrencyBody(PaymentInfo paymentInfo) {
        // Unlike buildWebPayBody, this copies no coupon, card, flash-sale, currency or pay-type
        // values and sets no user name or isApp; isTest is still fixed to "0".
        ReqDeductPlatformCurrencyBody body = new ReqDeductPlatformCurrencyBody();
        body.setUid(paymentInfo.getUid());
        body.setCpBillNo(paymentInfo.getCpBillNo());
        body.setExtraInfo(paymentInfo.getExtraInfo());
        body.setOrderAmount(paymentInfo.getOrderAmount());
        body.setRoleName(paymentInfo.getRoleName());
        body.setRemark(paymentInfo.getRemark());
        body.setIsTest("0");
        body.setSubject(paymentInfo.getSubject());
        body.setServerId(paymentInfo.getServerId());
        body.setRoleLevel(paymentInfo.getRoleLevel());
        body.setRoleId(paymentInfo.getRoleId());
        return body;
    }
    
    /**
     * 构建阿里Session请求数据
     *
     * @param sessionId Session ID
     * @param uid 用户ID
     * @return 阿里Session JSON请求数据
     */
    public String buildAliSessionRequest(String sessionId, String uid) {
        ReqContent<ReqAliSessionBody> content = new ReqContent<>();
        // The third constructor argument is always the fixed string "1".
        ReqAliSessionBody body = new ReqAliSessionBody(sessionId, uid, "1");
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    public String buildInviteBindRequest(String uid, String inviteCode) {
        ReqContent<ReqInviteBindBody> content = new ReqContent<>();
        ReqInviteBindBody body = new ReqInviteBindBody();
        // Neither value is checked here; a null field is signed as an empty string.
        body.setUid(uid);
        body.setInviteCode(inviteCode);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建扣除平台货币请求数据
     *
     * @param paymentInfo 支付信息对象
     * @return 扣除平台货币JSON请求数据
     */
    public String buildDeductCurrencyRequest(PaymentInfo paymentInfo) {
        ReqContent<ReqDeductPlatformCurrencyBody> content = new ReqContent<>();
        ReqDeductPlatformCurrencyBody body = buildDeductCurrencyBody(paymentInfo);
        ReqHeader header = buildHeader(body);
        content.setHead(header);
        content.setBody(body);
        return toJson(content);
    }

    /**
     * 构建带游戏区服的签到请求数据
     *
     * @param uid       用户ID
     * @param serverId  游戏服务器ID
     * @param roleId    游戏角色ID
     * @return 签到JSON请求数据
     */
    public String buildSignInByRoleRequest(String uid, String serverId, String roleId) {
        ReqContent<ReqSignInBody> content = new ReqContent<>();
        // type is never set here, so if the field stays null it is signed as an empty string.
        ReqSignInBody body = new ReqSignInBody();
        body.setUid(uid);
        body.setServerId(serverId);
        body.setRoleId(roleId);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建支付宝账号绑定
     *
     * @param uid       用户ID
     * @param aliCardNo 支付宝账号
     * @param realName  真实姓名
     * @param userName  用户姓名
     * @param idCard    身份证号码
     * @return 绑定JSON请求数据
     */
    public String buildAliAccountBindRequest(String uid, String aliCardNo, String realName, String userName, String idCard) {
        ReqContent<ReqAliAccountBindBody> content = new ReqContent<>();
        // The account, real name and id card number are set as received and signed together with
        // the uid and user name.
        ReqAliAccountBindBody body = new ReqAliAccountBindBody();
        body.setUid(uid);
        body.setAliCardNo(aliCardNo);
        body.setRealName(realName);
        body.setUserName(userName);
        body.setIdCard(idCard);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建支付宝授权
     *
     * @param uid      用户ID
     * @param authCode 授权码
     * @return 授权JSON请求数据
     */
    public String buildAliAuthorizeRequest(String uid, String authCode) {
        ReqContent<ReqAliAuthorizeBody> content = new ReqContent<>();
        ReqAliAuthorizeBody body = new ReqAliAuthorizeBody();
        // The authorization code is sent as received, alongside uid.
        body.setUid(uid);
        body.setAuthCode(authCode);
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    /**
     * 构建请求头
     * 包含所有公共请求参数
     *
     * @param body 请求体对象，用于计算签名
     * @return 请求头对象
     */
    private <T> ReqHeader buildHeader(T body) {
        ReqHeader header = new ReqHeader();
        // osInfo joins the OS name and the system version with an underscore.
        header.setOsInfo(OaidHelper.getOsName()+"_"+OaidHelper.getSystemVersion());
        header.setModel(OaidHelper.getDeviceModel());
        // The network type is one of two string resources, chosen by whether the device is on
        // Wi-Fi.
        header.setNetworkType(NetworkUtil.isWifi() ? AppUtils.getString(AppUtils.getResourceId("wifi_mode", "string")) : AppUtils.getString(AppUtils.getResourceId("other_mode", "string")));
        header.setRequestIp(NetworkUtil.getIpAddress(true));
        // SdkConfig.deviceId fills both imei and deviceId, and SdkConfig.appId fills both appId
        // and gameId further down.
        header.setImei(SdkConfig.deviceId);
        // idfa is always sent as an empty string.
        header.setIdfa("");
        header.setOsType(AppUtils.getString(AppUtils.getResourceId("os_type_android", "string")));
        header.setAppId(SdkConfig.appId);
        header.setChannelId(SdkConfig.channelId);
        header.setAdId(SdkConfig.adId);
        header.setAdFlag(SdkConfig.adFlag);
        header.setSdkVersion(SdkConfig.sdkVersion);
        header.setGameVersion(SdkConfig.gameVersion);
        // All SdkConfig values are read when the request is built, so a request built before they
        // are assigned carries whatever they then hold.
        header.setToken(SdkConfig.token);
        header.setTdid(SdkConfig.oaid);
        // The timestamp is taken once and reused for the header and the signature, so the sent
        // timestamp always equals the signed one; a second currentTimeMillis call could differ.
        String timestamp = System.currentTimeMillis()+"";
        header.setTimestamp(timestamp);
        header.setRegDeviceType("1");
        header.setDeviceId(SdkConfig.deviceId);
        header.setGameId(SdkConfig.appId);
        // Signing comes after all header values are set, but it reads only the body and the
        // timestamp; if signing fails the verification code is null.
        header.setVerificationCode(signParams(body, timestamp));

        return header;
    }

    /**
     * 构建带签到类型和区服信息的签到请求数据
     *
     * @param uid      用户ID
     * @param serverId 游戏服务器ID
     * @param roleId   游戏角色ID
     * @param type     签到类型
     * @return 签到JSON请求数据
     */
    public String buildSignInWithTypeRequest(String uid, String serverId, String roleId, int type) {
        ReqContent<ReqSignInBody> content = new ReqContent<>();
        ReqSignInBody body = new ReqSignInBody();
        body.setUid(uid);
        body.setServerId(serverId);
        body.setRoleId(roleId);
        // The int type is turned into text before signing, so 3 becomes "3", the exact value the
        // signature covers.
        body.setType(type + "");
        ReqHeader header = buildHeader(body);
        content.setBody(body);
        content.setHead(header);
        return toJson(content);
    }

    // 使用反射和排序来规范化请求体的字段顺序，拼接时间戳后生成签名
    private <T> String signParams(T body, String timestamp) {
        try {
            // TreeMap keeps keys in natural String order, so the concatenation does not depend on
            // the order in which reflection returns fields.
            TreeMap<String, String> map = new TreeMap<>();
            // getDeclaredFields returns only fields declared by the body's own class, so inherited
            // fields are not signed.
            for (Field field : body.getClass().getDeclaredFields()) {
                // Static and final fields, such as constants, are left out of the signature.
                if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                } else {
                    field.setAccessible(true);
                    String key = field.getName();
                    String value = "";
                    // A null field is signed as an empty string, so a null value and an empty
                    // value give the same signature.
                    if (field.get(body) != null) {
                        value = String.valueOf(field.get(body));
                    }
                    map.put(key, value);
                }
            }
            Iterator<String> iterator = map.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each key is followed directly by its value with no separator: a body with uid
                // "42" and serverId "7" yields "serverId7uid42", and the timestamp digits are
                // appended after that.
                builder.append(key).append(map.get(key));
            }
            String digest = PasswordEncryptor.digestString(builder.append(timestamp).toString());

            // 取编码结果的后8个字符作为密钥
            String key = digest.substring(digest.length() - 8, digest.length());
            // The digest is encrypted with its own last eight characters as the key; a digest
            // ending in "a1b2c3d4" uses "a1b2c3d4".
            return CryptoUtil.encrypt(digest, key);
        } catch (IllegalAccessException e) {
            // Both handlers only print the stack trace; the method then returns null, which
            // buildHeader stores as the verification code.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 将对象转换为JSON字符串
     *
     * @param src 待转换的对象
     * @param <T> 对象类型
     * @return JSON字符串
     */
    private <T> String toJson(ReqContent<T> src) {
        // A new Gson is built on each call with StringAdapterFactory registered, so that factory
        // takes part in serializing both header and body.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new StringAdapterFactory<T>());
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        return gson.toJson(src);
    }
}
