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
public class BaseOptimizerAdapter extends BaseExpandableRowAdapter<Optimizer> {

    public OptimizerDetailData optimizerDetailData;

    public BaseOptimizerAdapter(Context mContext, List<Optimizer> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        Optimizer optimizer = mList.get(position);

        if (mView != null) {
            mView.setData(optimizer);
            // Only the row in sign is expanded, with optimizerDetailData; every other row, a
            // recycled one too, is collapsed. A tap moves sign in notifyDataSetChanged.
            if (sign == position) {
                mView.setVisible(2);
                mView.setDataDetail(optimizerDetailData);
            } else {
                mView.setVisible(1);
            }

        }
    }
}
