package com.huawei.netecosolar.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.util.ActivitysPool;

import java.util.Locale;

/**
 * Description: 系统语言变化检测与应用重启
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * Maps the current system locale to the app language and, if that differs from the one
     * GlobalStore holds, restarts the app from launcher. Returns true when a restart was started.
     */
    public static boolean isLanguageChanged(Activity activity, Class<?> launcher) {
        Locale systemLanguage = toAppLanguage(Resources.getSystem().getConfiguration().locale);
        if (systemLanguage.equals(GlobalStore.getLanguage())) {
            return false;
        }
        restartApp(activity, launcher);
        return true;
    }

    /**
     * Clears the task, starts launcher in a new one and ends the process, so MyApplication.onCreate
     * runs again (language, communicator, certificate) when launcher starts.
     */
    public static void restartApp(Activity activity, Class<?> launcher) {
        Intent intent = new Intent(activity, launcher);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        ActivitysPool.exitApp();
    }

    /**
     * The same mapping as MyApplication.initLocaleLanguage: a locale string containing "en" gives
     * English, one containing "zh" gives Simplified Chinese, anything else English.
     */
    private static Locale toAppLanguage(Locale locale) {
        String name = locale == null ? "" : locale.toString();
        if (name.contains("en")) {
            return Locale.ENGLISH;
        } else if (name.contains("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return Locale.ENGLISH;
    }
}
