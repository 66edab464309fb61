/*
 * Base for alarm responses, holding the level, name, service serial number, device, node and
 * occurrence time. Both the alarm list row and the current-alarm detail inherit these fields, so a
 * field added here appears in both.
 */
package com.huawei.netecosolar.domain;

/**
 * 当前告警列表，历史告警列表返回基类；当前告警详情继承基类
 */
public class AlarmPublicSection extends Response {

    /* 告警等级*/
    private String alarmlevel;

    /* 告警名称*/
    private String alarmName;

    /* 告警服务ID*/
    private int alarmsn;

    /* 告警设备*/
    private String alarmdevsn;

    /* 告警节点*/
    private String nodeName;

    /* 告警时间*/
    private String occurTime;

    public String getAlarmdevsn() {
        return alarmdevsn;
    }

    public void setAlarmdevsn(String alarmdevsn) {
        this.alarmdevsn = alarmdevsn;
    }

    public String getAlarmlevel() {
        return alarmlevel;
    }

    public void setAlarmlevel(String alarmlevel) {
        this.alarmlevel = alarmlevel;
    }

    /**
     * alarmsn is an int and reads 0 when unset, while the String fields here read null.
     */
    public int getAlarmsn() {
        return alarmsn;
    }

    public void setAlarmsn(int alarmsn) {
        this.alarmsn = alarmsn;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * occurTime is kept as a raw string; nothing here parses it or checks its format.
     */
    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }
}
