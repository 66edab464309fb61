package com.huawei.netecosolar.util;

import android.content.Context;

/**
 * Description: 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, blank text and the text "null" (as String.valueOf(null) gives).
     */
    public static boolean isNullSting(String value) {
        if (value == null) {
            return true;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() || "null".equals(trimmed);
    }

    /**
     * Looks up a string resource by its entry name, e.g. "msg_device_error_302". An unknown name
     * gives "".
     */
    public static String getResStringByName(Context context, String resName) {
        int id = CPResourceUtil.getStringId(context, resName);
        if (id == 0) {
            return "";
        }
        return context.getString(id);
    }

    /**
     * Hex text of the bytes, two digits per byte; null gives null.
     */
    public static String toHex(byte[] data) {
        return CryptUtils.bytesToHexString(data);
    }
}
