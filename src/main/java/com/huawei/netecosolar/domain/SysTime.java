package com.huawei.netecosolar.domain;

/**
 * 服务器时间返回值
 */
public class SysTime extends Response {

    /* 服务器当前时间 yyyy-MM-dd HH:mm:ss, ":" may arrive as "&#x3a;"*/
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
