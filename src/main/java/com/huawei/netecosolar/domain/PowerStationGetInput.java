package com.huawei.netecosolar.domain;

import com.huawei.netecosolar.util.StringUtils;

import java.util.Map;

/**
 * Query input for plant lists: name filter plus paging.
 */
public class PowerStationGetInput {

    /* 电站名称*/
    private String plantName;

    /* 每页电站数*/
    private int pageCount;

    /* 请求第几页数据*/
    private int pageNum;

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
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
     * Puts the plant name into param when StringUtils.isNullSting returns false for it.
     * pageCount and pageNum are never added here.
     */
    public void setPowerParam(Map<String, String> param) {
        // 电站名称
        String plantName = this.getPlantName();
        if (!StringUtils.isNullSting(plantName)) {
            param.put("plantName", plantName);
        }
    }
}
