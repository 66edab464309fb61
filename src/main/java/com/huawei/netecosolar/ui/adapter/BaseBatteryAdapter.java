package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.BatteryData;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 * 注意：setSelectItem = -2;
 */
public class BaseBatteryAdapter extends BaseExpandableRowAdapter<BatteryData> {

    public BaseBatteryAdapter(Context mContext, List<BatteryData> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        BatteryData batteryData = mList.get(position);

        if (mView != null) {
            mView.setData(batteryData);
            // Only the row in sign is expanded, and every other row, a recycled one too, is
            // collapsed. A tap moves sign in notifyDataSetChanged. No detail object is attached.
            if (sign == position) {
                mView.setVisible(2);
            } else {
                mView.setVisible(1);
            }
        }
    }
}
