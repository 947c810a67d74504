/*
 * Carries a server id and a uid as strings through plain getters and setters; both stay null until
 * set.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqUserTaskInfoBody {

	
	 private String serverId;

	 public String getServerId() {
		 return this.serverId;
	 }
	 private String uid;

	 public String getUid() {
		return this.uid;
	 }


	 public void setServerId(String serverId) {
		this.serverId = serverId;
	 }
	 public void setUid(String uid) {
		this.uid = uid;
	 }

	
	 
}
