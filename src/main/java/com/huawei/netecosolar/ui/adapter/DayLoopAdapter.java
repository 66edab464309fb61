/*
 * Runs a three-page pager of daily power and income pages on top of LoopVPAdapter, one
 * DayPowerIncomeView per date string for the plant serial planSN. When a page reports its date
 * through the update listener, the pages at index 0 and 2 are set one day before and one day after
 * that date. The middle page therefore stays between its two neighbouring days.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netecosolar.intf.UpdateListener;
import com.huawei.netecosolar.ui.owndesin.DayPowerIncomeView;
import com.huawei.netecosolar.util.DateAndTimeUtil;

public class DayLoopAdapter extends LoopVPAdapter<String>{
    public DayLoopAdapter(Context c, Object[] params) {
        super(c, params);
    }

    @Override
    protected View getItemView(String date) {
        // planSN is already set here because the base constructor assigns it before it calls
        // getItemView for each date.
        DayPowerIncomeView dayPowerIncomeView = new DayPowerIncomeView(mContext, null, date, planSN);
        dayPowerIncomeView.setUpdateListener(new UpdateListener() {
            // The listener indexes 0 and 2, so views must hold at least three pages whenever a
            // page reports a date.
            @Override
            public void update(String date) {
                ((DayPowerIncomeView)views.get(0)).setDate(DateAndTimeUtil.addDay(date, -1));
                ((DayPowerIncomeView)views.get(2)).setDate(DateAndTimeUtil.addDay(date, 1));
            }
        });
        return dayPowerIncomeView;
    }

    @Override
    public void addView(int index, String d) {
        // Only pages built by getItemView get the update listener, so a page inserted here does
        // not refresh its neighbours.
        DayPowerIncomeView dayPowerIncomeView = new DayPowerIncomeView(mContext, null, d, planSN);
        views.add(index, dayPowerIncomeView);
    }

    @Override
    public void removeView(int index) {
        views.remove(index);
    }

    @Override
    protected String addDate(String date, int num) {
        return DateAndTimeUtil.addDay(date, num);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        DayPowerIncomeView powerIncomeViewPoint = (DayPowerIncomeView) views.get(position);
        // A view that already has a parent cannot be added again (Android throws
        // IllegalStateException), so pages kept attached across rebinds are skipped.
        if (powerIncomeViewPoint.getParent() == null){
            container.addView(powerIncomeViewPoint);
        }
        powerIncomeViewPoint.setonTurnDayDirectionListener(new DayPowerIncomeView.onTurnDayDirectionListener() {
            @Override
            public void turnLeft() {
                // Turning left marks right=true, asks the callback to load data for this position,
                // then animates to page 0. turnRight mirrors this toward page 2.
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
}
