package com.huawei.netecosolar.ui.tools;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.huawei.netecosolar.ui.base.MyApplication;

/**
 * 软件盘辅助类
 * 
 */
public final class HiddenSofteManager
{
    private HiddenSofteManager()
    {

    }
    
    /**
     * 隐藏软键盘的方法
     * 
     */
    public static void hideInput()
    {
        // Uses the application context, so it needs no view or window token.
        InputMethodManager imm =
            (InputMethodManager)MyApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }
}
