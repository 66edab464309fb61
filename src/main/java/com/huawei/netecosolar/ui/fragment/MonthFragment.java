/*
 * Month variant of the report fragment: it turns a "year-month..." string into year, month and a
 * zero-padded monthDate that the base class uses to build its pages.
 */
package com.huawei.netecosolar.ui.fragment;

/**
 * 月报
 */
public class MonthFragment extends ReportFregment {

    public MonthFragment() {
    }

    public MonthFragment(String date, String planSN,String chartType) {
        super(date, planSN,chartType);
    }

    @Override
    public void getDateSplit(String date){
        // For "Y-3-…" this gives year Y, month 3, and monthDate "Y-03". A non-numeric part throws
        // NumberFormatException, and a string with no "-" throws ArrayIndexOutOfBoundsException.
        String[] split = date.split("-");
        year = Integer.parseInt(split[0]);
        month = Integer.parseInt(split[1]);
        String temStr =  month<10 ? "0"+month :""+month;
        monthDate = year+"-"+temStr;
    }
}
