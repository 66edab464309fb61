package com.huawei.netecosolar.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: 状态栏颜色设置
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * Colours the activity's status bar with a resolved colour value.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity.getWindow(), color);
    }

    /**
     * Colours the dialog window's status bar with a colour resource id.
     */
    public static void setWindowStatusBarColor(Dialog dialog, int colorResId) {
        Window window = dialog.getWindow();
        if (window != null) {
            setColor(window, dialog.getContext().getResources().getColor(colorResId));
        }
    }

    private static void setColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
