package com.huawei.netecosolar.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Description: 权限工具类
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Opens the system settings page of this app, where the user can grant permissions.
     */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
