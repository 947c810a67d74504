/*
 * Carries deviceToken, uid and type as strings; values come in through the constructor and can
 * later be replaced by setters.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqAliSessionBody {

	
	
 /**
  * Being the only constructor, it removes Java's default no-argument one, so every instance must
  * be built with all three values (nulls allowed) in the order deviceToken, uid, type.
  */
 public ReqAliSessionBody(String deviceToken, String uid, String type) {
		super();
		this.deviceToken = deviceToken;
		this.uid = uid;
		this.type = type;
	}
 private String deviceToken;	
 
 public String getDeviceToken() {
	return this.deviceToken;
}
 
	private String type;
	 
	 public String getType() {
		return this.type;
	}
	 
	 
	 private String uid;
	 
	 public String getUid() {
		return this.uid;
	}
	 
	 
	 public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	 public void setType(String type) {
		this.type = type;
	}
	 public void setUid(String uid) {
		this.uid = uid;
	}
	 
}
