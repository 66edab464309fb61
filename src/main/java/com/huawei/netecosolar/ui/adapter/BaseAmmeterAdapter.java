package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.Ammeter;
import com.huawei.netecosolar.domain.AmmeterSYDetail;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 * 注意：setSelectItem = -2;
 */
public class BaseAmmeterAdapter extends BaseMyPlantAdapter<Ammeter> {
    /**
     * -2 matches no position, so nothing expands until a row is chosen.
     */
    public int setSelectItem = -2;
    private int sign = -1;
    //存有电表详情的对象
    public AmmeterSYDetail ammeterDetail;

    public BaseAmmeterAdapter(Context mContext, List<Ammeter> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        Ammeter ammeter = mList.get(position);

        if (mView != null) {
            mView.setData(ammeter);
            // The selected row alternates on each bind. It expands with ammeterDetail when sign
            // differs, and collapses with sign reset to -1 when it matches.
            if (setSelectItem == position) {
                if (sign == setSelectItem) {
                    mView.setVisible(1);
                    sign = -1;
                } else {
                    mView.setVisible(2);
                    sign = setSelectItem;
                    mView.setDataDetail(ammeterDetail);
                }
            }
        }
    }
}
