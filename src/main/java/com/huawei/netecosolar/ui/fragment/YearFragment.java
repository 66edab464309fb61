/*
 * Year report: reuses ReportFregment, only extracting the year from the date string.
 */
package com.huawei.netecosolar.ui.fragment;

public class YearFragment extends ReportFregment {


    public YearFragment() {
    }

    public YearFragment(String date, String planSN, String chartType) {
        super(date, planSN, chartType);
    }

    @Override
    public void getDateSplit(String date) {
        // Text before the first hyphen; no hyphen parses the whole string.
        year = Integer.parseInt(date.split("-")[0]);
    }


}
