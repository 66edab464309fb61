/*
 * One inverter row as the server sends it. It inherits message and list from Response, and every
 * field is plain data set and read through unchecked accessors.
 */
package com.huawei.netecosolar.domain;

/**
 * 逆变器列表中的一行; the SN is a number, unlike InverterDetail's.
 */
public class FeInverter extends Response {

    /* 逆变器编号*/
    private int inverterSN;

    /* 逆变器名称*/
    private String inverterName;

    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String createTime;

    /* 当日发电量, in unit*/
    private String dayPower;

    /**
     * Unit of dayPower. The two are stored separately, so a caller showing the energy has to read
     * both.
     */
    private String unit;

    /* 运行状态*/
    private String inverterStatus;

    /* 告警级别*/
    private String status;

    /* 型号，如 sun2000*/
    private String inverterType;

    /**
     * A primitive int, so a row that leaves the SN unset reads as 0 rather than null.
     */
    public int getInverterSN() {
        return inverterSN;
    }

    public void setInverterSN(int inverterSN) {
        this.inverterSN = inverterSN;
    }

    public String getInverterName() {
        return inverterName;
    }

    public void setInverterName(String inverterName) {
        this.inverterName = inverterName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Text rather than a number; convert it before doing arithmetic, and pair it with getUnit.
     */
    public String getDayPower() {
        return dayPower;
    }

    public void setDayPower(String dayPower) {
        this.dayPower = dayPower;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInverterStatus() {
        return inverterStatus;
    }

    public void setInverterStatus(String inverterStatus) {
        this.inverterStatus = inverterStatus;
    }

    /**
     * This is the alarm level, which is separate from getInverterStatus's running state.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInverterType() {
        return inverterType;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }
}
