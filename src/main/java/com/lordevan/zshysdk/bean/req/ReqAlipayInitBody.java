/*
 * Holds the fields of one payment-init request as strings: device identifiers, order details, role
 * and server data and the user id. No method checks or converts anything, so amounts and flags
 * keep whatever text the caller sets, and each field is null until set. Getters sit above or
 * beside the fields they read, which Java allows because member order in a class body does not
 * matter.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqAlipayInitBody {
	
	 private String androidid;
	 
	 public String getAndroidid() {
		return androidid;
	}

	private String cpBillNo;
	 
	 public String getCpBillNo() {
		return cpBillNo;
	}

	 private String extraInfo;
	 
	 public String getExtraInfo() {
		return extraInfo;
	}

    /**
     * isCoin and isTest are Strings, not booleans, so the caller picks the text form of each flag;
     * an unset flag reads as null, not false.
     */
    private String isCoin;

    public String getIsCoin() {
        return isCoin;
    }

    private String isTest;
	 
	 public String getIsTest() {
		return isTest;
	}

	 private String mac;
	 
	 public String getMac() {
		return mac;
	}

	 /**
	  * orderAmount is text, so no rounding or number parsing happens here; the caller's exact
	  * format, such as "6.00" versus "6", passes through unchanged.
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

 	/**
 	 * tdid is stored as given; ReqHeader has its own tdid field, and neither class sets the
 	 * other's.
 	 */
 	private String tdid;

	 public String getTdid() {
		 return tdid;
	 }
	 private String uid;
	 
	 public String getUid() {
		return uid;
	}
	 public void setAndroidid(String androidid) {
		this.androidid = androidid;
	}
	 public void setCpBillNo(String cpBillNo) {
		this.cpBillNo = cpBillNo;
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
	 public void setMac(String mac) {
		this.mac = mac;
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

	public void setTdid(String tdid) {
		this.tdid = tdid;
	}
	 public void setUid(String uid) {
		this.uid = uid;
	}


}
