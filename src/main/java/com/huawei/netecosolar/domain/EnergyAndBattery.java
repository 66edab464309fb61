/*
 * Base reading shared by AmmeterDetail and BatteryData: forward, reverse and meter active power,
 * battery charge and discharge power, battery pack state, creation time, real-time power and daily
 * energy. All values are strings on top of Response, and any field added here appears in both
 * subclasses.
 */
package com.huawei.netecosolar.domain;

public class EnergyAndBattery extends Response {

    /* 正向有功功率 */
    private String positiveActivePower;

    /* 电表有功功率 */
    private String meterActivePower;

    /* 电池充电功率 */
    private String batteryChargePower;

    /* 电池放电功率 */
    private String batteryDischargePower;

    /* 反向有功功率 */
    private String reverseActivePower;

    /* 电池组状态 */
    private String batteryFaultID;

    private String createTime;

    /*  实时功率 */
    private String currentPower;

    /*日发电量 */
    private String dayPower;

    public String getBatteryChargePower() {
        return batteryChargePower;
    }

    public void setBatteryChargePower(String batteryChargePower) {
        this.batteryChargePower = batteryChargePower;
    }

    public String getBatteryDischargePower() {
        return batteryDischargePower;
    }

    public void setBatteryDischargePower(String batteryDischargePower) {
        this.batteryDischargePower = batteryDischargePower;
    }

    /**
     * The field note describes batteryFaultID as the battery pack state; it is stored as a raw
     * string and never interpreted here.
     */
    public String getBatteryFaultID() {
        return batteryFaultID;
    }

    public void setBatteryFaultID(String batteryFaultID) {
        this.batteryFaultID = batteryFaultID;
    }

    /**
     * Forward and reverse active power are separate fields, and nothing here computes a net value
     * from them.
     */
    public String getPositiveActivePower() {
        return positiveActivePower;
    }

    public void setPositiveActivePower(String positiveActivePower) {
        this.positiveActivePower = positiveActivePower;
    }

    public String getMeterActivePower() {
        return meterActivePower;
    }

    public void setMeterActivePower(String meterActivePower) {
        this.meterActivePower = meterActivePower;
    }

    public String getReverseActivePower() {
        return reverseActivePower;
    }

    public void setReverseActivePower(String reverseActivePower) {
        this.reverseActivePower = reverseActivePower;
    }

    /**
     * createTime has no field note and no enforced format; it is stored exactly as given.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(String currentPower) {
        this.currentPower = currentPower;
    }

    /**
     * dayPower is daily generated energy per its note, distinct from BatteryData's daily charge
     * and discharge fields.
     */
    public String getDayPower() {
        return dayPower;
    }

    public void setDayPower(String dayPower) {
        this.dayPower = dayPower;
    }
}
