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
public class BaseAlarmAdapter extends BaseExpandableRowAdapter<AlarmDataList> {

    //存有告警的对象
    public AlarmCurrentDetail alarmCurrentDetail;

    public BaseAlarmAdapter(Context mContext, List<AlarmDataList> mList) {
        super(mContext, mList);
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
