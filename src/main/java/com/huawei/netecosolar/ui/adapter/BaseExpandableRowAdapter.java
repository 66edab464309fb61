package com.huawei.netecosolar.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base of the plant lists whose tapped row expands to show its details: the alarm, meter,
 * battery and optimizer lists. Subclasses expand the row in sign and collapse every other.
 */
public abstract class BaseExpandableRowAdapter<T> extends BaseMyPlantAdapter<T> {
    /**
     * -2 matches no position, so nothing expands until a row is chosen.
     */
    public int setSelectItem = -2;
    protected int sign = -1;

    public BaseExpandableRowAdapter(Context mContext, List<T> mList) {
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
}
