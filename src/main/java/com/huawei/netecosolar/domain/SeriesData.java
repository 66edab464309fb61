/*
 * Holds deviceDes, devicesn, deviceName and stringPower as text, with plain accessors and no
 * parent type.
 */
package com.huawei.netecosolar.domain;

public class SeriesData {

	private String deviceDes;
	private String devicesn;
	private String deviceName;
	/**
	 * stringPower is text, so callers must parse it, and a null or non-numeric value fails there,
	 * not here.
	 */
	private String stringPower;

	public String getDeviceDes() {
		return deviceDes;
	}

	public void setDeviceDes(String deviceDes) {
		this.deviceDes = deviceDes;
	}

	public String getDevicesn() {
		return devicesn;
	}

	public void setDevicesn(String devicesn) {
		this.devicesn = devicesn;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getStringPower() {
		return stringPower;
	}

	public void setStringPower(String stringPower) {
		this.stringPower = stringPower;
	}

}
