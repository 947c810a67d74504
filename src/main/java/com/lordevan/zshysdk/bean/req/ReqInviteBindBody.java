/*
 * Carries an invite code and a uid as strings through plain getters and setters; each is null
 * until set, and nothing is validated.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqInviteBindBody {


	 public String getInviteCode() {
		 return this.inviteCode;
	 }

	 private String inviteCode;

	 private String uid;

	 public String getUid() {
		return this.uid;
	 }



	 public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	 }
	 public void setUid(String uid) {
		this.uid = uid;
	 }

	
	 
}
