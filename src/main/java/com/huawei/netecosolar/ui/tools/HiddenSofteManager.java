package com.huawei.netecosolar.ui.tools;

import android.content.Context;
import android.view.View;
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
     * @param view a view of the window whose keyboard is hidden
     */
    public static void hideInput(View view)
    {
        // Uses the application context; the view gives the window token.
        InputMethodManager imm =
            (InputMethodManager)MyApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
