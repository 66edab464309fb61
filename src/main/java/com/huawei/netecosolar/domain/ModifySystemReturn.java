/*
 * Holds one text field, tipMsg, which its accessors read and write unchanged.
 */
package com.huawei.netecosolar.domain;

public class ModifySystemReturn extends Response {
	private String tipMsg;

	public String getTipMsg() {
		return tipMsg;
	}

	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}

	

}
