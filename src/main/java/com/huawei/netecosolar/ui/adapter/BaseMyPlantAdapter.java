/*
 * Abstract list adapter that builds each row from an item view chosen by name and leaves the
 * binding to subclasses. getView creates a view through ItemViewUtil only when none is recycled,
 * keeps the view in its own tag for reuse, and hands it to setDataOther with the position. It then
 * scales the parent through MultiScreenTool. Either notify method swaps in a new list and redraws.
 */
package com.huawei.netecosolar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ItemViewUtil;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 */
public abstract class BaseMyPlantAdapter<T> extends MyBaseAdapter<T> {
    /**
     * Must be set with setItemViewName before the first getView, since it is read whenever
     * convertView is null.
     */
    private String itemViewName;
    public BaseMyPlantAdapter(Context mContext, List<T> mList) {
        super(mContext);
        this.mContext = mContext;
        this.mList = mList;
    }

    public void myNotifyDataSetChanged(List<T> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        BaseItemViewIntf customViewByFanShe = null;
        if (itemView == null) {
            customViewByFanShe = ItemViewUtil.getCustomViewByFanShe(itemViewName);
            if (customViewByFanShe != null) {
                itemView = (View) customViewByFanShe;
                itemView.setTag(customViewByFanShe);
            } else {
                // When no item view can be built, a bare TextView is returned and setDataOther is
                // skipped for that row.
                return new TextView(mContext);
            }
        } else {
            customViewByFanShe = (BaseItemViewIntf) itemView.getTag();
        }

        setDataOther(customViewByFanShe, position);
        setMultiScreen(parent);

        return itemView;
    }

    private void setMultiScreen(ViewGroup v) {
        Activity currentActivity = GlobalStore.getCurrentActivity();
        MultiScreenTool multiScreenTool = null;
        // Only an explicit landscape request picks the horizontal tool; every other orientation,
        // unspecified included, picks the vertical one. GlobalStore must hold a current activity
        // at this point.
        if (currentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            multiScreenTool = MultiScreenTool.singleTonHolizontal();
        } else {
            multiScreenTool = MultiScreenTool.singleTonVertical();
        }
        multiScreenTool.adjustView(v);
    }

    /**
     * 当使用getView方法后 数据问题
     *
     * @param mList
     */
    public void setMyNotifyDataSetChanged(List<T> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    protected abstract void setDataOther(BaseItemViewIntf mView, int position);

    public void setItemViewName(String itemViewName){
        this.itemViewName = itemViewName;
    }
}
