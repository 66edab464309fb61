/*
 * Runs a three-page pager of month or year income reports on top of LoopVPAdapter. Each page is a
 * ReportIncomeView built from a parameter array with the page date, plant serial, currency flag
 * and type. When a page reports its date, pages 0 and 2 are set one period before and after it. A
 * type of "month" selects monthly steps, and any other type selects yearly steps.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.netecosolar.intf.UpdateListener;
import com.huawei.netecosolar.ui.owndesin.ReportIncomeView;
import com.huawei.netecosolar.util.DateAndTimeUtil;

public class ReportAdapter extends LoopVPAdapter<String> {
    public ReportAdapter(Context c, Object[] params) {
        super(c, params);
    }

    @Override
    protected View getItemView(String date) {
        ReportIncomeView reportIncomeView = new ReportIncomeView(mContext, getObject(date));
        reportIncomeView.setUpdateListener(new UpdateListener() {
            @Override
            public void update(String date) {
                // Pages 0 and 2 must exist whenever a page reports its date.
                if ("month".equals(type)) {
                    ((ReportIncomeView) views.get(0)).setDate(DateAndTimeUtil.addMonth(date, -1));
                    ((ReportIncomeView) views.get(2)).setDate(DateAndTimeUtil.addMonth(date, 1));
                } else {
                    ((ReportIncomeView) views.get(0)).setDate(DateAndTimeUtil.addYear(date, -1));
                    ((ReportIncomeView) views.get(2)).setDate(DateAndTimeUtil.addYear(date, 1));
                }
            }
        });
        return reportIncomeView;
    }
    private Object[] getObject(String date) {
        // Slot 0 is left null; [1] date, [2] plant serial, [3] currency flag, [4] type. These base
        // fields are already set, because the base constructor assigns them before it calls
        // getItemView.
        Object[] params = new Object[5];
        params[1] = date;
        params[2] = planSN;
        params[3] = isShowPlantCurrency;
        params[4] = type;
        return params;
    }

    @Override
    public void addView(int index, String d) {
        // Only pages built by getItemView get the update listener, so a page inserted here does
        // not refresh its neighbours.
        ReportIncomeView reportIncomeView = new ReportIncomeView(mContext, getObject(d));
        views.add(index, reportIncomeView);
    }

    @Override
    public void removeView(int index) {
        views.remove(index);
    }

    @Override
    protected String addDate(String date, int num) {
        // With type "month", num -1 steps one month back; with any other type, the same call steps
        // one year back.
        if ("month".equals(type)) {
            return DateAndTimeUtil.addMonth(date, num);
        }
        return DateAndTimeUtil.addYear(date, num);
    }
}
