/*
 * Carries a gift bag id and a uid as strings with plain accessors; ids stay text, so no numeric
 * parsing or range check happens.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqReceiveGiftBagBody {


	 public String getGiftBagId() {
		 return this.giftBagId;
	 }

	 private String giftBagId;

	 private String uid;

	 public String getUid() {
		return this.uid;
	 }



	 public void setGiftBagId(String giftBagId) {
		this.giftBagId = giftBagId;
	 }
	 public void setUid(String uid) {
		this.uid = uid;
	 }

	
	 
}
