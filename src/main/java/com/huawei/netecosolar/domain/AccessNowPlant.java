/*
 * Carries the result of a forward plant-creation request: the inherited Response fields plus one
 * string naming the plant that failed.
 */
package com.huawei.netecosolar.domain;

/**
 * 建站接口
 * 正向建站
 */
public class AccessNowPlant extends Response {

    /* 建站失败的电站名称*/
    private String standCodeMsg;

    public String getStandCodeMsg() {
        return standCodeMsg;
    }

    public void setStandCodeMsg(String standCodeMsg) {
        this.standCodeMsg = standCodeMsg;
    }
}
