/*
 * Query parameters for fetching alarms: plant and inverter numbers plus page size and page index.
 * setAlarmParam copies only the two identifier strings into a map the caller supplies, while the
 * paging values stay in their fields.
 */
package com.huawei.netecosolar.domain;

import com.huawei.netecosolar.util.StringUtils;

import java.util.Map;

public class AlarmGetInput {

    /* 电站编号*/
    private String plantsn;

    /* 逆变器编号*/
    private String inverterSN;

    /* 每页告警数*/
    private int pageCount;

    /* 请求第几页数据*/
    private int pageNum;

    public String getPlantsn() {
        return plantsn;
    }

    public void setPlantsn(String plantsn) {
        this.plantsn = plantsn;
    }

    public String getInverterSN() {
        return inverterSN;
    }

    public void setInverterSN(String inverterSN) {
        this.inverterSN = inverterSN;
    }

    /**
     * pageCount and pageNum are ints, so both read 0 until set.
     */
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

    /**
     * Puts inverterSN and plantsn into param only when StringUtils.isNullSting returns false for
     * that value, so a filter that fails the check adds no key at all. A key of the same name
     * already in param is overwritten. If only plantsn passes, the map gains just plantsn. param
     * must not be null.
     */
    public void setAlarmParam(Map<String, String> param) {
        // 逆变器编号
        String inverterSN = this.getInverterSN();
        if (!StringUtils.isNullSting(inverterSN)) {
            param.put("inverterSN", inverterSN);
        }
        // 电站编号
        String plantsn = this.getPlantsn();
        if (!StringUtils.isNullSting(plantsn)) {
            param.put("plantsn", plantsn);
        }
    }

}
