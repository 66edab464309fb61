package com.huawei.netecosolar.domain;

import com.huawei.netecosolar.util.StringUtils;

import java.util.Map;

/**
 * Query input for a plant's device lists: plant number plus paging.
 */
public class PlantDataGetInput {

    /* 电站编号*/
    private String plantsn;

    /* 每页条数*/
    private int pageCount;

    /* 请求第几页数据*/
    private int pageNum;

    public String getPlantsn() {
        return plantsn;
    }

    public void setPlantsn(String plantsn) {
        this.plantsn = plantsn;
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

    /**
     * Puts the plant number into param when StringUtils.isNullSting returns false for it.
     * pageCount and pageNum are never added here.
     */
    public void setBatteryParam(Map<String, String> param) {
        // 电站编号
        String plantsn = this.getPlantsn();
        if (!StringUtils.isNullSting(plantsn)) {
            param.put("plantsn", plantsn);
        }
    }
}
