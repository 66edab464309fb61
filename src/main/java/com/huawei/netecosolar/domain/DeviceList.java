package com.huawei.netecosolar.domain;

/**
 * 未接入电站的设备; both values may hold HTML escapes.
 */
public class DeviceList extends Response {

    /* 设备编号*/
    private String deviceSn;

    /* 设备名称*/
    private String deviceName;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
