/*
 * Carries one cpOrderId string, which the only constructor requires; there is no no-argument
 * constructor, and the setter can replace the id later.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqYyOrderStateBody {
  private String cpOrderId;
	
   public ReqYyOrderStateBody(String cpOrderId) {
	  super();
	    this.cpOrderId = cpOrderId;
   }
	
	public String getCpOrderId() {
		return cpOrderId;
	}

	

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
}
