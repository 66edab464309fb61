package com.huawei.netecosolar.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Description: 进程内共享的会话状态
 */
public final class GlobalStore {

    private static Activity currentActivity;

    private static Fragment currentFragment;

    private static volatile boolean isContectFail;

    private static Locale language = Locale.ENGLISH;

    private static volatile String loginRequireExcpCode = "";

    private static int userType;

    private static volatile boolean certPath;

    private static String userName;

    private static boolean isLogin;

    private static int appSignatureVersion;

    private static Map<String, String> params;

    private static HandlerUtil loginHandler;

    private static volatile boolean isLoading;

    private static boolean isFunsionHome;

    private static String biaoShi = "";

    private GlobalStore() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Fragment getCurrentFragment() {
        return currentFragment;
    }

    public static void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * True after the last request failed to reach the server.
     */
    public static boolean getIsContectFail() {
        return isContectFail;
    }

    public static void setIsContectFail(boolean contectFail) {
        isContectFail = contectFail;
    }

    public static Locale getLanguage() {
        return language;
    }

    public static void setLanguage(Locale locale) {
        language = locale;
    }

    /**
     * The certificate error code of the last login attempt, "" when there was none.
     */
    public static String getLoginRequireExcpCode() {
        return loginRequireExcpCode;
    }

    public static void setLoginRequireExcpCode(String code) {
        loginRequireExcpCode = code;
    }

    public static int getUserType() {
        return userType;
    }

    public static void setUserType(int type) {
        userType = type;
    }

    /**
     * True when the last request failed certificate path validation.
     */
    public static boolean getCertPath() {
        return certPath;
    }

    public static void setCertPath(boolean path) {
        certPath = path;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setIsLogin(boolean login) {
        isLogin = login;
    }

    public static int getAppSignatureVersion() {
        return appSignatureVersion;
    }

    public static void setAppSignatureVersion(int version) {
        appSignatureVersion = version;
    }

    /**
     * Keeps the parameters of the last login request.
     */
    public static void setParams(Map<String, String> loginParams) {
        params = loginParams;
    }

    public static HandlerUtil getLoginHandler() {
        return loginHandler;
    }

    public static void setLoginHandler(HandlerUtil handler) {
        loginHandler = handler;
    }

    public static void setLoading(boolean loading) {
        isLoading = loading;
    }

    public static boolean getIsFunsionHome() {
        return isFunsionHome;
    }

    public static void setIsFunsionHome(boolean funsionHome) {
        isFunsionHome = funsionHome;
    }

    /**
     * 设备标识 held for this process, never null. Nothing in this tree sets one, so it stays "" and
     * the login screen's device-id row reads the phone's id itself.
     */
    public static String getBiaoShi() {
        return biaoShi;
    }

    /**
     * Tests the app's versionName against the range [startVersion, endVersion]. Versions compare
     * numerically part by part ("1.10" is after "1.9"); a null or empty bound leaves that side
     * open. If the app version cannot be read, every range is valid.
     */
    public static boolean isValidVersion(String startVersion, String endVersion) {
        String appVersion = getAppVersion();
        if (appVersion == null) {
            return true;
        }
        if (startVersion != null && !startVersion.trim().isEmpty()
                && compareVersion(appVersion, startVersion) < 0) {
            return false;
        }
        if (endVersion != null && !endVersion.trim().isEmpty()
                && compareVersion(appVersion, endVersion) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Blocks copy, cut and paste on the field: no long-press menu, no selection or insertion
     * action mode.
     */
    public static void ctrlcAndCtrlv(EditText editText) {
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setLongClickable(false);
        editText.setCustomSelectionActionModeCallback(noMenu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(noMenu);
        }
    }

    /**
     * True if the text holds an emoji: a character outside the Basic Multilingual Plane
     * (surrogate pair), a symbol from the Miscellaneous Symbols, Dingbats or arrow blocks, or an
     * emoji joiner or variation selector.
     */
    public static boolean containsNetEcoEmoji(String text) {
        if (text == null) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2190 && codePoint <= 0x21FF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
    }

    private static String getAppVersion() {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Compares dotted versions part by part; a missing or non-numeric part counts as 0.
     */
    private static int compareVersion(String first, String second) {
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        int length = Math.max(firstParts.length, secondParts.length);
        for (int i = 0; i < length; i++) {
            int a = i < firstParts.length ? parsePart(firstParts[i]) : 0;
            int b = i < secondParts.length ? parsePart(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
