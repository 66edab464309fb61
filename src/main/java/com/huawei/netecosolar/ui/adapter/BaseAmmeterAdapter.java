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
public class BaseAmmeterAdapter extends BaseExpandableRowAdapter<Ammeter> {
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
            // Only the row in sign is expanded, with ammeterDetail; every other row, a
            // recycled one too, is collapsed. A tap moves sign in notifyDataSetChanged.
            if (sign == position) {
                mView.setVisible(2);
                mView.setDataDetail(ammeterDetail);
            } else {
                mView.setVisible(1);
            }
        }
    }
}
