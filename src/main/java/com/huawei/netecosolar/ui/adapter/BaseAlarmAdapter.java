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

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        AlarmDataList alarmCurrentData = mList.get(position);

        if (mView != null) {
            mView.setData(alarmCurrentData);
            // Each bind of the selected row flips it. sign records the expanded row, so the next
            // bind collapses it and resets sign to -1.
            if (setSelectItem == position) {
                if (sign == setSelectItem) {
                    mView.setVisible(1);
                    sign = -1;
                } else {
                    mView.setVisible(2);

                    sign = setSelectItem;
                    mView.setDataDetail(alarmCurrentDetail);
                }
            }
        }
    }
}
