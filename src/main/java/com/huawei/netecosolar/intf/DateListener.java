package com.huawei.netecosolar.intf;

/**
 * Description: 获取当前显示日期的接口
 */
public interface DateListener {

    /**
     * Returns the date the view currently shows.
     */
    String getDate();
}
