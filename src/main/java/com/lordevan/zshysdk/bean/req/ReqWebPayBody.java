/*
 * Holds a web payment request as strings: order fields, role and server data, the user, and ids
 * for a coupon, a currency, two flash sales and a club card. No method converts or checks
 * anything, so each field keeps the caller's exact text and is null until set. Accessors for the
 * core fields come first as a block, while the later fields are each declared beside their own
 * accessors; Java does not care about this order.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqWebPayBody {

	
	 private String cpBillNo;
	 
	 public String getCpBillNo() {
		return cpBillNo;
	}
	 private String extraInfo;
	 
	 public String getExtraInfo() {
		return extraInfo;
	}
	 /**
	  * isApp and isTest are String flags, so an unset flag reads as null rather than false, and
	  * the accepted text is up to the caller.
	  */
	 private String isApp;
	 
	 public String getIsApp() {
		return isApp;
	}
	 private String isTest;
	 
	 public String getIsTest() {
		return isTest;
	}
	 /**
	  * orderAmount keeps its text form; a caller passing "6.00" and one passing "6" leave
	  * different values here.
	  */
	 private String orderAmount;
	 
	 public String getOrderAmount() {
		return orderAmount;
	}
	 private String orderPlatform;
	 
	 public String getOrderPlatform() {
		return orderPlatform;
	}
	 private String orderType;
	 
	 public String getOrderType() {
		return orderType;
	}
	 private String payType;
	 
	 public String getPayType() {
		return payType;
	}
	 private String remark;
	 
	 public String getRemark() {
		return remark;
	}
	 private String roleId;
	 
	 public String getRoleId() {
		return roleId;
	}
	 private String roleLevel;
	 
	 public String getRoleLevel() {
		return roleLevel;
	}
	 private String roleName;
	 
	 public String getRoleName() {
		return roleName;
	}
	 private String serverId;
	 
	 public String getServerId() {
		return serverId;
	}
	 private String subject;
	 
	 public String getSubject() {
		return subject;
	}
	 private String uid;
	 
	 public String getUid() {
		return uid;
	}
	 private String userName;
	 
	 public String getUserName() {
		return userName;
	}
	 
	 
	 
	 public void setCpBillNo(String cpBillNo) {
		this.cpBillNo = cpBillNo;
	}
	 public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	 public void setIsApp(String isApp) {
		this.isApp = isApp;
	}
	 public void setIsTest(String isTest) {
		this.isTest = isTest;
	}
	 public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	 public void setOrderPlatform(String orderPlatform) {
		this.orderPlatform = orderPlatform;
	}
	 public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	 public void setPayType(String payType) {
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
	 public void setSubject(String subject) {
		this.subject = subject;
	}
	 public void setUid(String uid) {
		this.uid = uid;
	}
	 public void setUserName(String userName) {
		this.userName = userName;
	}
	 
	 /**
	  * userCouponId, like the currency, flash-sale and club-card ids below, is independent of the
	  * others; setting one does not clear or alter any other.
	  */
	 private String userCouponId;

	 public String getUserCouponId() {
		 return userCouponId;
	 }

	 public void setUserCouponId(String userCouponId) {
		 this.userCouponId = userCouponId;
	 }

	 private String currencyId;
	 public String getCurrencyId() {
		 return currencyId;
	 }
	 /**
	  * Two flash-sale ids are kept, one for currency and one for coupon; each has its own setter,
	  * so both can be set on one instance at once.
	  */
	 private String currencyFlashSaleId;
	 public String getCurrencyFlashSaleId() {
		 return currencyFlashSaleId;
	 }
	 private String couponFlashSaleId;
	 public String getCouponFlashSaleId() {
		 return couponFlashSaleId;
	 }


	 public void setCurrencyId(String currencyId) {
		 this.currencyId = currencyId;
	 }
	 public void setCurrencyFlashSaleId(String currencyFlashSaleId) {
		 this.currencyFlashSaleId = currencyFlashSaleId;
	 }
	 public void setCouponFlashSaleId(String couponFlashSaleId) {
		 this.couponFlashSaleId = couponFlashSaleId;
	 }

	 private String clubCardId;
	 public String getClubCardId() {
		 return clubCardId;
	 }

	 public void setClubCardId(String clubCardId) {
		 this.clubCardId = clubCardId;
	 }
}
