package com.huawei.netecosolar.ui.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base holding the rows in mList. Subclasses build the row views in getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;

    protected List<T> mList;

    public MyBaseAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces mList with a new empty list. The old list is left as it was, since callers may
     * still hold it and add it back with addList.
     */
    public void setNullList() {
        mList = new ArrayList<T>();
    }

    /**
     * Appends the rows and redraws the list.
     */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
