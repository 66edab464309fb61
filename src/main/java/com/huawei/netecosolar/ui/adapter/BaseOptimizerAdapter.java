package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.Optimizer;
import com.huawei.netecosolar.domain.OptimizerDetailData;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：适配器 基类adapter  生成 对应 Item 的视图
 * 注意：setSelectItem = -2;
 */
public class BaseOptimizerAdapter extends BaseMyPlantAdapter<Optimizer> {


    /**
     * -2 matches no position, so nothing expands until a row is chosen.
     */
    public int setSelectItem = -2;
    private int sign = -1;

    public OptimizerDetailData optimizerDetailData;

    public BaseOptimizerAdapter(Context mContext, List<Optimizer> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        Optimizer optimizer = mList.get(position);

        if (mView != null) {
            mView.setData(optimizer);
            // The selected row alternates on each bind. It expands with optimizerDetailData when
            // sign differs, and collapses with sign reset to -1 when it matches.
            if (setSelectItem == position) {
                if (sign == setSelectItem) {
                    mView.setVisible(1);
                    sign = -1;
                } else {
                    mView.setVisible(2);
                    sign = setSelectItem;
                    mView.setDataDetail(optimizerDetailData);
                }
            }

        }
    }
}
