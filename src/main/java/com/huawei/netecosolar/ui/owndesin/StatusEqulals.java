/*
 * Holds eight groups of localised status labels, six strings each: six alarm levels and two
 * optimizer states. All of them are read from the app's resources when the class is first
 * initialised, which needs MyApplication.getAppContext() to return a context by then. Because the
 * arrays are static final, they keep the language that was active at that moment. The getters hand
 * out copies, so callers can't change the shared arrays. isContainKey tests whether a given label
 * is one of the strings in a group, which lets a status text be matched to its level whichever of
 * the six forms it uses.
 */
package com.huawei.netecosolar.ui.owndesin;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.base.MyApplication;

public final class StatusEqulals {
    /**
     * Base string plus five numbered variants; isContainKey against this array matches any of the
     * six.
     */
    private static final String[] MINOR = { MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_minor_5),
    };

    /**
     * Six critical-level strings, built the same way as MINOR.
     */
    private static final String[] CRITICAL = {MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_critical_5),
    };
    /**
     * Six major-level strings.
     */
    private static final String[] MAJOR = {MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_major_5),
    };
    /**
     * Six warning-level strings.
     */
    private static final String[] WARNING = {MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_warning_5),
    };
    /**
     * Six normal-level strings, kept apart from the optimizer normal strings.
     */
    private static final String[] NORMAL = {MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_normal_5),
    };
    /**
     * Six optimizer-normal strings from the optimizer_normal resources.
     */
    private static final String[] OPTER_MORMAL = {MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal1),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal2),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal3),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal4),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_normal5),
    };
    /**
     * Six disconnected-level strings.
     */
    private static final String[] DISCONNECT = {MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected_1),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected_2),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected_3),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected_4),
            MyApplication.getAppContext().getResources().getString(R.string.alarm_level_disconnected_5),
    };
    /**
     * Six optimizer-abnormal strings.
     */
    private static final String[] ABNORMAL = {MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal1),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal2),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal3),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal4),
            MyApplication.getAppContext().getResources().getString(R.string.optimizer_abnormal5),
    };
    /**
     * Only static members are offered, so the class is never instantiated.
     */
    private StatusEqulals() {

    }

    /**
     * Returns a copy, so writing into the returned array leaves MINOR untouched; the same holds
     * for every getter below.
     */
    public static String[] getMinor() {
        return MINOR.clone();
    }

    public static String[] getCritical() {
        return CRITICAL.clone();
    }

    public static String[] getMajor() {
        return MAJOR.clone();
    }

    public static String[] getWarning() {
        return WARNING.clone();
    }

    public static String[] getNormal() {
        return NORMAL.clone();
    }

    public static String[] getOpterMormal() {
        return OPTER_MORMAL.clone();
    }

    public static String[] getDisconnect() {
        return DISCONNECT.clone();
    }

    public static String[] getAbnormal() {
        return ABNORMAL.clone();
    }

    /**
     * A null or empty array gives false, and so does a null checkKey, because equals(null) is
     * false. Matching is exact and case-sensitive: isContainKey(getMajor(), text) is true only
     * when text equals one of the six major strings.
     */
    public static boolean isContainKey(final String[] args, String checkKey) {
        boolean isFinded = false;
        if (args != null && args.length != 0) {
            for (String key : args) {
                if (key.equals(checkKey)) {
                    isFinded = true;
                    break;
                }
            }
            return isFinded;
        } else {
            return false;
        }
    }
}
