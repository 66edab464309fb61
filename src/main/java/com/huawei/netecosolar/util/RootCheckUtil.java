/*
 * Treats the device as rooted when an su binary exists at either of two fixed system paths. A
 * SecurityException during the check is logged, and the result is then not rooted.
 */
package com.huawei.netecosolar.util;

import com.huawei.netecosolar.util.log.Log;

import java.io.File;

public final class RootCheckUtil {

    private static String xbin = "/system/xbin/su";

    private static String bin = "/system/bin/su";

    private RootCheckUtil() {

    }

    public static boolean isRoot() {
        boolean root = false;

        try {
            if (!((new File(bin).exists()) || (new File(xbin).exists()))) {
                root = false;
            } else {
                root = true;
            }
        } catch (SecurityException e) {
            Log.error(e.getMessage());
        }
        return root;
    }
}
