/*
 * Holds the outcome of an incremental plant access call as four independent strings on top of
 * Response. Nothing here links them, so a caller reads returnCode to decide whether failMessage
 * and standCodeMsg or plantsn apply.
 */
package com.huawei.netecosolar.domain;

/**
 * 增量接入返回值
 */
public class AddPowerReturnData extends Response {

    /* 接入结果*/
    private String returnCode;

    /* 接入失败的原因*/
    private String failMessage;

    /* 接入失败的电站*/
    private String standCodeMsg;

    /* 接入成功的电站*/
    private String plantsn;

    /**
     * returnCode is kept as text and never parsed here, and each setter stores whatever it is
     * given, including null.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getStandCodeMsg() {
        return standCodeMsg;
    }

    public void setStandCodeMsg(String standCodeMsg) {
        this.standCodeMsg = standCodeMsg;
    }

    public String getPlantsn() {
        return plantsn;
    }

    public void setPlantsn(String plantsn) {
        this.plantsn = plantsn;
    }
}
