/*
 * Acts as both PagerAdapter and page-change listener for a looping pager. The constructor builds
 * one view per entry of params[0], attaches itself to the ViewPager in params[1] and starts on
 * page 1, so page 0 and page 2 act as previous and next. While the user drags, left and right
 * record the direction from pixel offsets, and loadData fires once per gesture. Landing on page 0
 * or 2 calls changeView. Subclasses supply the page views, date stepping, and the insert and
 * remove methods used to shift the window.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.ui.owndesin.PowerIncomeViewBase;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected List<View> views;
    protected ViewPager mViewPager;

    /**
     * left is true when the offset grows (toward page 2), right when it shrinks (toward page 0);
     * the turn listeners set them the same way.
     */
    protected boolean left = false;
    protected boolean right = false;
    /**
     * Pixel offset of the previous scroll frame, compared with the current one to find the
     * direction.
     */
    private int lastValue = 0;
    private boolean isScrolling = false;
    /**
     * Set once loadData has fired in the current gesture, so one drag loads data only once.
     */
    private boolean isScrollLoadData;
    /**
     * Frames counted in the current drag; loading starts from the second frame so the direction
     * has been compared at least once.
     */
    private int scrollnum;
    /**
     * When false, landing on a side page does not call changeView.
     */
    private boolean isSetCallPageSelected = true;

    protected String type;
    protected IsShowPlantCurrency isShowPlantCurrency;
    protected String planSN;

    public boolean isCallPageSelected() {
        return isSetCallPageSelected;
    }

    public void setCallPageSelected(boolean callPageSelected) {
        isSetCallPageSelected = callPageSelected;
    }

    public List<View> getViews() {
        return views;
    }

    public LoopVPAdapter(Context c, Object[] params) {
        // params holds [0] date list, [1] ViewPager, [3] plant serial, [4] currency flag, [5]
        // type. These fields are set before the loop because subclass getItemView reads them.
        type = String.valueOf(params[5]);
        mContext = c;
        views = new ArrayList<>();
        isShowPlantCurrency = (IsShowPlantCurrency) params[4];
        planSN = String.valueOf(params[3]);
        // Each entry is cast to T unchecked; a wrong element type fails only when a subclass uses
        // it.
        for (Object date : (List) params[0]) {
            View view = getItemView((T) date);
            views.add(view);
        }


        mViewPager = (ViewPager) params[1];
        // The adapter must be attached before setCurrentItem, or the pager has no pages to select.
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
        // Page 1 is selected without animation; onPageSelected ignores position 1, so this start
        // does not call changeView.
        mViewPager.setCurrentItem(1, false);
    }

    protected abstract T addDate(String date, int num);

    protected abstract View getItemView(T date);

    public abstract void addView(int index, T d);

    public abstract void removeView(int index);

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages follow
     * views after addView or removeView shift it.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PowerIncomeViewBase powerIncomeViewPoint = (PowerIncomeViewBase) views.get(position);
        // A page still attached to the container is not added again, since a view with a parent
        // cannot be added twice.
        if (powerIncomeViewPoint.getParent() == null) {
            container.addView(powerIncomeViewPoint);
        }
        powerIncomeViewPoint.setOnTurnDirectionListener(new PowerIncomeViewBase.OnTurnDirectionListener() {
            @Override
            public void turnLeft() {
                left = false;
                right = true;
                changeViewCallBack.loadData(left, right, position);
                mViewPager.setCurrentItem(0, true);
            }

            @Override
            public void turnRight() {
                left = true;
                right = false;
                changeViewCallBack.loadData(left, right, position);
                mViewPager.setCurrentItem(2, true);
            }
        });
        return powerIncomeViewPoint;
    }

    public void setScrollLoadData(boolean scrollLoadData) {
        isScrollLoadData = scrollLoadData;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only frames during a finger drag count; settling frames change neither the direction nor
        // the count.
        if (isScrolling) {
            // For example, a lastValue of 300 and a current offset of 250 mean the offset shrank,
            // so right becomes true.
            if (lastValue > positionOffsetPixels) {
                left = false;
                right = true;
            } else if (lastValue < positionOffsetPixels) {
                left = true;
                right = false;
            }
            // The first frame (scrollnum 0) only records the offset; the second frame fires
            // loadData and sets isScrollLoadData, blocking later frames of the gesture.
            if (scrollnum > 0) {
                if (!isScrollLoadData) {
                    isScrollLoadData = true;
                    if (changeViewCallBack != null) {
                        changeViewCallBack.loadData(left, right, position);
                    }
                }
            }
            scrollnum++;
            lastValue = positionOffsetPixels;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (changeViewCallBack == null) return;
        // Page 1 is the resting middle page, so only landing on a side page reports a change.
        if (position == 1) return;
        if (isSetCallPageSelected) {
            changeViewCallBack.changeView(left, right);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling re-arms the once-per-gesture load and resets the frame count.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // isScrolling is true only in the dragging state.
            isScrolling = true;
        } else {
            isScrolling = false;
        }
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            isScrollLoadData = false;
            scrollnum = 0;
        }
    }

    /**
     * loadData gets the drag or turn direction and the page index; changeView gets the direction
     * once a side page is selected.
     */
    public interface ChangeViewCallBack {
        void loadData(boolean left, boolean right, int index);

        void changeView(boolean left, boolean right);

        void getCurrentPageIndex(int index);
    }

    protected ChangeViewCallBack changeViewCallBack;

    public void setChangeViewCallBack(ChangeViewCallBack callBack) {
        changeViewCallBack = callBack;
    }
}
