package com.huawei.netecosolar.store;

import java.util.Locale;

/**
 * Description: 服务器接口使用的语言编码
 */
public final class GlobalLuaguage {

    private static final String CHINESE = "zh_CN";

    private static final String ENGLISH = "en_US";

    private GlobalLuaguage() {
    }

    /**
     * Returns the appLanguage code sent to the server: "zh_CN" for a Chinese locale and "en_US"
     * for every other locale, including null, matching the app's own en/zh fallback.
     */
    public static String getLuaguage(Locale locale) {
        if (locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return CHINESE;
        }
        return ENGLISH;
    }
}
