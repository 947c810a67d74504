/*
 * Carries a uid, a wallet type and a start and end date as strings. The snake_case names carry
 * through to the accessors, as in getEnd_date. Nothing parses either date or checks that
 * start_date comes before end_date.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqUserCashLogBody {

	 private String end_date;

	 public String getEnd_date() {
		 return end_date;
	 }
	 private String start_date;

	 public String getStart_date() {
		 return start_date;
	 }
	 private String uid;

	 public String getUid() {
		return uid;
	 }

	 private String wallet_type;

	 public String getWallet_type() {
		return wallet_type;
	 }


	 public void setEnd_date(String end_date) {
		this.end_date = end_date;
	 }
	 public void setStart_date(String start_date) {
		this.start_date = start_date;
	 }
	 public void setUid(String uid) {
		this.uid = uid;
	 }
	 public void setWallet_type(String wallet_type) {
		this.wallet_type = wallet_type;
	 }


}
