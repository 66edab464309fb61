package com.huawei.netecosolar.ui.fragment;

public class YearFragment extends ReportFregment {


    public YearFragment() {
    }

    public YearFragment(String planSn, String terminalCode, String roarand) {
        super(planSn, terminalCode, roarand);
    }

    @Override
    public void getDateSplit(String date) {
        year = Integer.parseInt(date.split("-")[0]);
    }


}
