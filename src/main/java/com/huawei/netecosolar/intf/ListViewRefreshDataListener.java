package com.huawei.netecosolar.intf;

/**
 * Description: 列表下拉刷新、上拉加载的回调接口
 */
public interface ListViewRefreshDataListener {

    /**
     * Called when the list is pulled down to refresh.
     */
    void onRefreshData();

    /**
     * Called when the list is pulled up to load the next page.
     */
    void onLoadMoreData();
}
