/*
 * Pairs a dateDime text with a value text; both are stored and returned without parsing.
 */
package com.huawei.netecosolar.domain;

public class PowerBean extends Response {
	private String dateDime;
	private String value;

	public String getDateDime() {
		return dateDime;
	}

	public void setDateDime(String dateDime) {
		this.dateDime = dateDime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


}
