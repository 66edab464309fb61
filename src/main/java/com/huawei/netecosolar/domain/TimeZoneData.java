package com.huawei.netecosolar.domain;

/**
 * 国家对应的时区返回值
 */
public class TimeZoneData extends Response {

    /* 时区，the value of one of the smartCity entries*/
    private String timeZone;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
