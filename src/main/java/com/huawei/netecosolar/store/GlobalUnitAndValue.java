package com.huawei.netecosolar.store;

/**
 * Description: 拆分"数值(单位)"格式的字符串，如"120.5(kWh)"
 */
public final class GlobalUnitAndValue {

    private static final String LEFT_BRACKET = "(";

    private static final String RIGHT_BRACKET = ")";

    private GlobalUnitAndValue() {
    }

    /**
     * Returns the number before the bracket, "120.5" for "120.5(kWh)". A value without a bracket
     * is returned trimmed; null gives "".
     */
    public static String returnData(String value) {
        if (value == null) {
            return "";
        }
        int start = value.indexOf(LEFT_BRACKET);
        if (start < 0) {
            return value.trim();
        }
        return value.substring(0, start).trim();
    }

    /**
     * Returns the unit inside the bracket, "kWh" for "120.5(kWh)". A value without a bracket or
     * null gives "".
     */
    public static String returnUnit(String value) {
        if (value == null) {
            return "";
        }
        int start = value.indexOf(LEFT_BRACKET);
        if (start < 0) {
            return "";
        }
        int end = value.indexOf(RIGHT_BRACKET, start);
        if (end < 0) {
            end = value.length();
        }
        return value.substring(start + 1, end).trim();
    }
}
