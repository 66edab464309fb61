package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.AlarmCurrentDetail;
import com.huawei.netecosolar.domain.AlarmDataList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 * 注意：setSelectItem = -2;
 */
public class BaseAlarmAdapter extends BaseMyPlantAdapter<AlarmDataList> {

    //存有告警的对象
    public AlarmCurrentDetail alarmCurrentDetail;
    /**
     * -2 matches no row position, so no row is expanded until a position is set.
     */
    public int setSelectItem = -2;
    private int sign = -1;

    public BaseAlarmAdapter(Context mContext, List<AlarmDataList> mList) {
        super(mContext, mList);
    }

    /**
     * The caller sets setSelectItem to the tapped row and calls this: that row expands, or
     * collapses when it was the expanded one. Binding alone changes nothing.
     */
    @Override
    public void notifyDataSetChanged() {
        sign = sign == setSelectItem ? -1 : setSelectItem;
        super.notifyDataSetChanged();
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        AlarmDataList alarmCurrentData = mList.get(position);

        if (mView != null) {
            mView.setData(alarmCurrentData);
            // Only the row in sign is expanded, with alarmCurrentDetail; every other row, a
            // recycled one too, is collapsed. A tap moves sign in notifyDataSetChanged.
            if (sign == position) {
                mView.setVisible(2);
                mView.setDataDetail(alarmCurrentDetail);
            } else {
                mView.setVisible(1);
            }
        }
    }
}
