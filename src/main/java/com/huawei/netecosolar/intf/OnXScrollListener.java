package com.huawei.netecosolar.intf;

import android.view.View;
import android.widget.AbsListView;

/**
 * Description: 列表滚动监听，增加滚动中的回调
 */
public interface OnXScrollListener extends AbsListView.OnScrollListener {

    /**
     * Called on every scroll step of the list, with the list itself.
     */
    void onXScrolling(View view);
}
