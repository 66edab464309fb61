/*
 * A pager adapter over a fixed list of page views: each position shows the list's own view, added
 * to the container when instantiated and removed when destroyed. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page. setPrimaryItem records the page
 * currently shown so getPrimaryItem can return it.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> list;
    private View view;

    public ViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never called on it.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stays null until the pager reports a primary page.
        view = (View) object;
    }

    public View getPrimaryItem() {
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View pageView, Object object) {
        return pageView == object;
    }
}
