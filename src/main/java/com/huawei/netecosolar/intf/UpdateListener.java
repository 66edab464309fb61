package com.huawei.netecosolar.intf;

/**
 * Description: 日期变化时通知相邻页面更新的接口
 */
public interface UpdateListener {

    /**
     * Called with the date the current page now shows.
     */
    void update(String date);
}
