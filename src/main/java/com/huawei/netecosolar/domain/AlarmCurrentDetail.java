/*
 * Adds detail-only data to the alarm fields shared through AlarmPublicSection: an internal numeric
 * alarm ID, cause and message text, plant name and suggested repair actions. All members are plain
 * getters and setters with no checks.
 */
package com.huawei.netecosolar.domain;

/**
 * 当前告警详情
 */
public class AlarmCurrentDetail extends AlarmPublicSection {
    /* 告警内部ID*/
    private int alarmID;

    /* 告警原因*/
    private String alarmReasonCN;

    /* 告警信息*/
    private String infoFormatCN;

    /* 电站名称*/
    private String plantName;

    /* 告警修复建议*/
    private String proposedrepairactions;

    /**
     * alarmID is a primitive int, so it reads 0 until set and can never be null, unlike the String
     * fields beside it.
     */
    public int getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(int alarmID) {
        this.alarmID = alarmID;
    }

    public String getAlarmReasonCN() {
        return alarmReasonCN;
    }

    public void setAlarmReasonCN(String alarmReasonCN) {
        this.alarmReasonCN = alarmReasonCN;
    }

    public String getInfoFormatCN() {
        return infoFormatCN;
    }

    public void setInfoFormatCN(String infoFormatCN) {
        this.infoFormatCN = infoFormatCN;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getProposedrepairactions() {
        return proposedrepairactions;
    }

    public void setProposedrepairactions(String proposedrepairactions) {
        this.proposedrepairactions = proposedrepairactions;
    }
}
