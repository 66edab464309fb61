/*
 * Binds each AmmeterDetail row to the item view that BaseMyPlantAdapter supplies, with no expand
 * or selection state; the null check skips binding when no item view is available.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import com.huawei.netecosolar.domain.AmmeterDetail;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

/**
 * 作用：ammeterDetail 界面  -- 电表展开后  视图
 */
public class BaseAmmeterDetailAdapter extends BaseMyPlantAdapter<AmmeterDetail> {
    public BaseAmmeterDetailAdapter(Context mContext, List<AmmeterDetail> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        AmmeterDetail ammeterDetail = mList.get(position);

        if (mView != null) {
            mView.setData(ammeterDetail);
        }
    }
}
