package com.huawei.netecosolar.store;

/**
 * Description: 数据类型转换工具类
 */
public final class ConvertUtil {

    private ConvertUtil() {
    }

    /**
     * Parses the trimmed text as a double. Null or text that is not a number gives defaultValue.
     */
    public static double convertToDouble(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
