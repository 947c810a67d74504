/*
 * Carries one payment order's data and passes it between components as a Parcelable: amount,
 * subject, role and server details, pay type, and coupon or card ids. Four order fields start with
 * fixed string defaults and subject starts from a string resource; the rest stay null or 0 until
 * set. writeToParcel and the Parcel constructor reached through CREATOR handle all twenty-four
 * fields in one fixed order. A field added to one must be added at the same position in the other.
 */
package com.lordevan.zshysdk.bean.cp;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevan.zshysdk.utils.AppUtils;

/**
 * 统一支付的充值信息类
 */
public class PaymentInfo implements Parcelable {
    /**
     * These defaults last only for objects built with the no-arg constructor; the Parcel
     * constructor replaces each with whatever was written, including null.
     */
    private String orderType = "2";
    private String isCoin = "0";
    private String orderFalg = "web";
    private String orderPlatform = "0";

    /**
     * The amount is kept as text; nothing here parses or checks its format.
     */
    private String orderAmount;                 //付款金额
    /**
     * The resource lookup runs at every construction, including the Parcel path, where the value
     * read from the parcel then replaces it.
     */
    private String subject = AppUtils.getString(AppUtils.getResourceId("default_subject","string"));// 标题：订单标题

    private int payType;    // 支付方式
    /**
     * Coupon and card ids are strings, while the currency and flash-sale ids are ints, which
     * decides how each one is parceled and that unset ints go out as 0.
     */
    private String clubCardId;
    private String userCouponId;
	private int currencyId;
    private int couponFlashSaleId;
    private int currencyFlashSaleId;
    private String cpBillNo;          // CP订单号

    private String roleName;                // 角色名称
    private String uid;                    // 当前登陆玩家的ID
    private String serverId;               // 区服ID
    private String serverName;             // 区服名称
    private String extraInfo;               // CP透传参数
    /**
     * isTest has no default, so it is null unless it is set or read from a parcel where it was
     * set.
     */
    private String isTest;
    private String remark;
    private String roleLevel;
    private String roleId;
    private String partyName;

    private String tdAppId;

    /**
     * Leaves every unset field at its initializer or Java default; callers fill in the order
     * through the setters.
     */
    public PaymentInfo() {
    }

    /**
     * The getters and setters below only read and replace fields, with no checks or conversion.
     */
    public String getClubCardId() {
        return clubCardId;
    }

    public int getCouponFlashSaleId() {
        return couponFlashSaleId;
    }

    public String getCpBillNo() {
        return cpBillNo;
    }

    public int getCurrencyFlashSaleId() {
        return currencyFlashSaleId;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getIsCoin() {
        return isCoin;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderFalg() {
        return orderFalg;
    }

    public String getOrderPlatform() {
        return orderPlatform;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSubject() {
        return subject;
    }

    public String getTdAppId() {
        return tdAppId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setClubCardId(String clubCardId) {
        this.clubCardId = clubCardId;
    }

    public void setCouponFlashSaleId(int couponFlashSaleId) {
        this.couponFlashSaleId = couponFlashSaleId;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setCurrencyFlashSaleId(int currencyFlashSaleId) {
        this.currencyFlashSaleId = currencyFlashSaleId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIsCoin(String isCoin) {
        this.isCoin = isCoin;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderFalg(String orderFalg) {
        this.orderFalg = orderFalg;
    }

    public void setOrderPlatform(String orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTdAppId(String tdAppId) {
        this.tdAppId = tdAppId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so this returns 0.
        return 0;
    }

    /**
     * writeToParcel 方法：将类的数据写入外部提供的 Parcel 中.<br>
     *
     * @param dest  对象被写入的 Parcel.<br>
     * @param flags 对象如何被写入的附加标志. 可能是0或PARCELABLE_WRITE_RETURN_VALUE<br>
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire format: thirteen strings, then the four order strings, payType, two string ids,
        // three ints and finally isTest; the Parcel constructor mirrors this order exactly.
        dest.writeString(orderAmount);
        dest.writeString(subject);
        dest.writeString(roleName);
        dest.writeString(cpBillNo);
        dest.writeString(uid);
        dest.writeString(serverId);
        dest.writeString(extraInfo);
        dest.writeString(remark);
        dest.writeString(roleLevel);
        dest.writeString(roleId);
        dest.writeString(partyName);
        dest.writeString(serverName);
        dest.writeString(tdAppId);
        dest.writeString(orderType);
        dest.writeString(isCoin);
        dest.writeString(orderFalg);
        dest.writeString(orderPlatform);
        // Each int must be read with readInt at the same position; reading it as a string would
        // misalign every field after it.
        dest.writeInt(payType);
        dest.writeString(clubCardId);
        dest.writeString(userCouponId);
        dest.writeInt(currencyId);
        dest.writeInt(couponFlashSaleId);
        dest.writeInt(currencyFlashSaleId);
        dest.writeString(isTest);
    }

    /**
     * Reads back in the same order as writeToParcel; for example, the fourteenth value read is
     * orderType, matching the fourteenth value written.
     */
    protected PaymentInfo(Parcel in) {

        orderAmount = in.readString();
        subject = in.readString();
        roleName = in.readString();
        cpBillNo = in.readString();
        uid = in.readString();
        serverId = in.readString();
        extraInfo = in.readString();
        remark = in.readString();
        roleLevel = in.readString();
        roleId = in.readString();
        partyName = in.readString();
        serverName = in.readString();
        tdAppId = in.readString();
        orderType = in.readString();
        isCoin = in.readString();
        orderFalg = in.readString();
        orderPlatform = in.readString();
        payType = in.readInt();
        clubCardId = in.readString();
        userCouponId = in.readString();
        currencyId = in.readInt();
        couponFlashSaleId = in.readInt();
        currencyFlashSaleId = in.readInt();
        // isTest is last on both sides, so a field appended after it in both methods leaves every
        // earlier position unchanged.
        isTest = in.readString();
    }

    /**
     * Lets the platform rebuild a PaymentInfo from a Parcel through the protected constructor and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

}
