package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.BatteryData;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 * 注意：setSelectItem = -2;
 */
public class BaseBatteryAdapter extends BaseMyPlantAdapter<BatteryData> {

    /**
     * -2 matches no position, so no row starts expanded.
     */
    public int setSelectItem = -2;
    private int sign = -1;
    public BaseBatteryAdapter(Context mContext, List<BatteryData> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        BatteryData batteryData = mList.get(position);

        if (mView != null) {
            mView.setData(batteryData);
            // The selected row alternates between expanded and collapsed on each bind. Unlike the
            // other adapters, no detail object is attached.
            if (setSelectItem == position) {
                if (sign == setSelectItem) {
                    mView.setVisible(1);
                    sign = -1;
                } else {
                    mView.setVisible(2);
                    sign = setSelectItem;
                }
            }
        }
    }
}
