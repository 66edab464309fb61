/*
 * Reads the app's own package info through the application context to report its version code and
 * version name, and reads the MAC address of the current Wi-Fi connection. Each method catches or
 * guards its failure case and returns a fallback string instead of throwing.
 */
package com.huawei.netecosolar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.log.Log;

/**
 * Activity工具类
 *
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }
    
    /**
     * 获取版本号
     * 
     * @return 版本号
     */
    public static String getVersionCode() {
        // Fallback "0" is returned when the package lookup throws NameNotFoundException.
        String versionCode = "0";
        Context context = MyApplication.getInstance();
        try {
            PackageManager pManager = context.getPackageManager();
            // The lookup targets the running app's own package name, so it describes the installed
            // app itself.
            PackageInfo packageInfo = pManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.error(e.getMessage());
        }
        return versionCode;
    }
    /**
     * 获取版本名
     * 
     * @return pName
     */
    public static String getVersionName() {
        // Empty string is the fallback when the lookup throws.
        String pName = "";
        try {
            Context context = MyApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            pName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.error(e.getMessage());
        }
        return pName;
    }
    
    
    /**
     * 获取网络mac地址
     * 
     * @return 地址
     */
    public static String getNetWorkMac() {
        WifiManager wifi = (WifiManager) MyApplication.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager and a null connection info both fall through to an empty string.
        WifiInfo info =wifi == null ? null : wifi.getConnectionInfo();
       return info != null ? info.getMacAddress() : "";
    }

   
}
