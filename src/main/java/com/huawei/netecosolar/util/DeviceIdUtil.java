/*
 * Builds an upper-case client id from the device UUID cached by DeviceUuidFactory, falling back to
 * Installation.id when no UUID is stored, and also reads the Wi-Fi MAC address.
 */
package com.huawei.netecosolar.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.netecosolar.ui.base.MyApplication;

import java.util.UUID;

/**
 * Device id util class.
 */
public class DeviceIdUtil {

    public String getNetWorkMac() {
        WifiManager wifi = (WifiManager) MyApplication.getInstance()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        // Returns an empty string when there is no Wi-Fi service or no connection info.
        return info != null ? info.getMacAddress() : "";
    }

    /**
     * Get device guid.
     *
     * Divide into UUID is empty and UUID is not empty.
     */
    public static String getClientId() {
        String clientId;

        DeviceUuidFactory uuidFactory = new DeviceUuidFactory();
        UUID deviceUuid = uuidFactory.getDeviceUuid();

        String uuid = deviceUuid != null ? deviceUuid.toString() : Installation.id(MyApplication.getInstance());
        // fromString throws IllegalArgumentException on text that is not in UUID form, so the
        // fallback id must be a UUID string.
        UUID guid = UUID.fromString(uuid);

        if (guid != null) {
            String guidString = guid.toString();
            clientId = guidString.toUpperCase();
        } else {
            clientId = "";
        }

        return clientId;
    }

    private String getIMei() {
        return "";
    }

}
