/*
 * Carries two strings, authCode and uid, through plain getters and setters with no checks; both
 * stay null until their setters run.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqAliAuthorizeBody {

	
	 private String authCode;
	 
	 public String getAuthCode() {
		return this.authCode;
	}
	 
	 private String uid;
	 
	 public String getUid() {
		return this.uid;
	}
	 
	 
	 
	 public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	 public void setUid(String uid) {
		this.uid = uid;
	}
	 
	
	 
	 
}
