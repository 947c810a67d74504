/*
 * Carries a withdrawal's type, uid, wallet type and amount as strings, with no checks on any of
 * them.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqUserWithdrawBody {

	
	 private String type;
	 
	 public String getType() {
		return this.type;
	}
	 
 private String uid;
	 
	 public String getUid() {
		return this.uid;
	}
	 
	 
	 private String walletType;
	 
	 public String getWalletType() {
		return this.walletType;
	}
	 
	 
	 
	 /**
	  * withdrawMoney is text, so this class neither parses it nor rejects zero, negative or
	  * malformed amounts; a value like "-5" is stored as given.
	  */
	 private String withdrawMoney;
	 
	 public String getWithdrawMoney() {
		return this.withdrawMoney;
	}
	 
	 
	 
	 public void setType(String type) {
		this.type = type;
	}
	 public void setUid(String uid) {
		this.uid = uid;
	}
	 public void setWalletType(String walletType) {
		this.walletType = walletType;
	}
	 
	 public void setWithdrawMoney(String withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}
	 
	 
}
