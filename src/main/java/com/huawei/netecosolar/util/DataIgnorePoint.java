/*
 * Swaps the decimal mark between dot and comma according to the app language in GlobalStore. For
 * the simplified Chinese, Japan and plain English locales, values pass through unchanged. For any
 * other locale, dataPoint turns every dot into a comma, and changeComma turns every comma back
 * into a dot.
 */
package com.huawei.netecosolar.util;

import com.huawei.netecosolar.store.GlobalStore;

import java.util.Locale;

/**
 * Description: 数据忽略标点符号工具类
 * 语言不是中文、日文、英文时，显示数据自动将点转换为逗号
 *
 */
public final class DataIgnorePoint {
    private DataIgnorePoint(){

    }

    /**
     * value值点转逗号
     *
     * @param value value
     * @return string
     */
    public static String dataPoint(String value){
        // Locale.equals compares language and country, so locales such as en_US or zh_TW count as
        // other locales and get commas; e.g. "12.5" under German gives "12,5".
        return Locale.SIMPLIFIED_CHINESE.equals(GlobalStore.getLanguage()) || Locale.JAPAN.equals(GlobalStore.getLanguage())
                || Locale.ENGLISH.equals(GlobalStore.getLanguage())? value : value.replace(".",",");
    }

    /**
     * value值逗号转点
     *
     * @param value
     * @return
     */
    public static String changeComma(String value){
        // The reverse of dataPoint, e.g. "12,5" gives "12.5"; every comma is replaced, not only
        // the first.
        return Locale.SIMPLIFIED_CHINESE.equals(GlobalStore.getLanguage()) || Locale.JAPAN.equals(GlobalStore.getLanguage())
                || Locale.ENGLISH.equals(GlobalStore.getLanguage()) ? value : value.replace(",",".");
    }
}
