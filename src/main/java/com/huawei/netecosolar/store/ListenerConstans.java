/*
 * Holds one static reference to the plant detail screen's ViewPager, replaced each time the setter
 * runs.
 */
package com.huawei.netecosolar.store;

import android.support.v4.view.ViewPager;

/**
 * Description: 保存需要全局访问的控件引用
 */
public final class ListenerConstans {

    /**
     * 电站详情界面的分页控件
     */
    private static ViewPager mQunZuPager;

    private ListenerConstans() {
    }

    public static void setmQunZuPager(ViewPager pager) {
        mQunZuPager = pager;
    }
}
