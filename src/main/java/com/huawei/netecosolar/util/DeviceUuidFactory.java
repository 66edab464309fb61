/*
 * Derives one device UUID per process and shares it through the static uuid field, so every
 * instance reports the same value. The constructor first reads an id saved earlier in the private
 * "device_id" preferences. Only when none exists does it check three permissions, join several
 * hardware and installation identifiers, hash them into a name-based UUID and save it. If any
 * permission is missing, the constructor returns with uuid still null, getDeviceUuid returns null,
 * and the next construction tries again.
 */
package com.huawei.netecosolar.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.huawei.netecosolar.ui.base.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device UUID factory.
 */
public class DeviceUuidFactory {
    protected static final String DEVICE_ID = "device_id";

    protected static final String PREFS_FILE = "device_id";

    /**
     * Shared by all instances; it is assigned only inside the class lock and never reset once set.
     */
    protected static UUID uuid;

    /**
     * Constructor of DeviceUuidFactory,
     * init the uuid of device.
     */
    @SuppressLint("HardwareIds")
    public DeviceUuidFactory() {

        Context context = MyApplication.getInstance();
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                // The second check inside the lock keeps two threads from each deriving and saving
                // an id.
                if (uuid == null) {
                    final SharedPreferences prefs = context
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

                    String id = prefs.getString(DEVICE_ID, null);

                    if (id != null) {
                        // A saved id is used instead of recomputing, which keeps the value stable
                        // across launches even if the hardware identifiers later differ.
                        uuid = UUID.fromString(id);
                    } else {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        final String androidId = Installation.id(context);
                        String deviceId = null;
                        String imei = null;
                        String simSerialNumber = null;

                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        String mac = getMacAddress();
                        if (tm != null) {
                            deviceId = tm.getDeviceId();
                            imei = getIMEI(context);
                            simSerialNumber = getSimSerialNumber(context);
                        }
                        // Null parts join in as the text "null", so absent identifiers still yield
                        // a string, and identical parts always hash to the same UUID.
                        String uniqueId = Settings.System.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID) + deviceId + imei + mac + simSerialNumber + androidId;
                        // nameUUIDFromBytes gives a version 3, MD5-based UUID from these bytes.
                        uuid = UUID.nameUUIDFromBytes(uniqueId.getBytes(StandardCharsets.UTF_8));

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(DEVICE_ID, uuid.toString());
                        // apply writes to disk in the background, while uuid is already set in
                        // memory for this process.
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Returns "" when there is no telephony service, and also, with a short toast, when
     * READ_PHONE_STATE is not granted; the constructor has already checked that permission.
     */
    @SuppressLint("HardwareIds")
    private String getSimSerialNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请先读取手机信息申请权限!", Toast.LENGTH_SHORT).show();
                return "";
            }
            return tm.getSimSerialNumber();
        }
        return "";
    }

    /**
     * Runs the permission check before the service null check, then returns TelephonyManager's
     * device id.
     */
    @SuppressLint("HardwareIds")
    private String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "请先读取手机信息申请权限!", Toast.LENGTH_SHORT).show();
            return "";
        }
        if (tm != null) {
            return tm.getDeviceId();
        }
        return "";
    }

    /**
     * Returns "" when the Wi-Fi service or its connection info is absent.
     */
    @SuppressLint("HardwareIds")
    private String getMacAddress() {
        WifiManager wifi = (WifiManager) MyApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        }
        return "";
    }

    /**
     * Null until a constructor call has loaded or derived the id.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
