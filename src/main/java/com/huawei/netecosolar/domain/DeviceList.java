package com.huawei.netecosolar.domain;

import java.util.Objects;

/**
 * 未接入电站的设备; both values may hold HTML escapes. Two entries are the same device when their
 * SNs are equal, whichever load of the list they came from.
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

    @Override
    public boolean equals(Object other) {
        return other instanceof DeviceList && Objects.equals(deviceSn, ((DeviceList) other).deviceSn);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(deviceSn);
    }
}
