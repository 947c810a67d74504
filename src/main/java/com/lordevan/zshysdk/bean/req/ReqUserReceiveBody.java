/*
 * Carries a server id, a task detail id and a uid as strings with plain accessors; each is null
 * until set and none is checked.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqUserReceiveBody {

	
	 private String serverId;

	 public String getServerId() {
		 return this.serverId;
	 }
	 private String taskDetailId;

	 public String getTaskDetailId() {
		return this.taskDetailId;
	 }
	 private String uid;

	 public String getUid() {
		return this.uid;
	 }

	 public void setServerId(String serverId) {
		this.serverId = serverId;
	 }
	 public void setTaskDetailId(String taskDetailId) {
		this.taskDetailId = taskDetailId;
	 }
	 public void setUid(String uid) {
		this.uid = uid;
	 }


}
