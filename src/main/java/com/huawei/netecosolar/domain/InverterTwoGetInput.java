package com.huawei.netecosolar.domain;

/**
 * Query input for the inverters under one SmartLogger: logger number plus paging.
 */
public class InverterTwoGetInput {

    /* 数采编号*/
    private String smartLoggerSN;

    /* 每页条数*/
    private int pageCount;

    /* 请求第几页数据*/
    private int pageNum;

    public String getSmartLoggerSN() {
        return smartLoggerSN;
    }

    public void setSmartLoggerSN(String smartLoggerSN) {
        this.smartLoggerSN = smartLoggerSN;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
