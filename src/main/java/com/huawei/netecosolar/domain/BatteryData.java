/*
 * Battery reading on top of EnergyAndBattery: run state, SOH, SOC, charge mode, real-time power,
 * bus voltage, inverter name, and daily charge and discharge. It also holds a free-form string map
 * for further values. Every member is a plain getter or setter.
 */
package com.huawei.netecosolar.domain;

import java.util.Map;

public class BatteryData extends EnergyAndBattery {

    /**
     * 电站运行状态
     * 1 - 停机
     * 2 - 待机
     *3 - 故障
     */
    private String batteryRunState;

    /* 电池软件SOH*/
    private String batterySOH;

    /* 电池SOC*/
    private String batterySOC;

    private String batteryBothChargeMode;

    /* 实时功率*/
    private String bothchargepower;

    /* 母线电压*/
    private String batteryBusVoltage;

    private String inverterName;

    private Map<String, String> map;

    private String daylyCharge;

    private String daylyDischarge;

    /**
     * The daily charge and discharge amounts are separate from the inherited dayPower field and
     * are never derived from it.
     */
    public String getDaylyCharge() {
        return daylyCharge;
    }

    public void setDaylyCharge(String daylyCharge) {
        this.daylyCharge = daylyCharge;
    }

    public String getDaylyDischarge() {
        return daylyDischarge;
    }

    public void setDaylyDischarge(String daylyDischarge) {
        this.daylyDischarge = daylyDischarge;
    }

    /**
     * The map is stored and returned as the same reference, so changes made through it show up in
     * this object; it is null until setMap is called.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public String getBatteryBothChargeMode() {
        return batteryBothChargeMode;
    }

    public void setBatteryBothChargeMode(String batteryBothChargeMode) {
        this.batteryBothChargeMode = batteryBothChargeMode;
    }

    public String getBatteryBusVoltage() {
        return batteryBusVoltage;
    }

    public void setBatteryBusVoltage(String batteryBusVoltage) {
        this.batteryBusVoltage = batteryBusVoltage;
    }

    /**
     * Per the field note, the run state is 1 for stopped, 2 for standby and 3 for fault, held as a
     * string such as "2". No other values are listed, and none are checked here.
     */
    public String getBatteryRunState() {
        return batteryRunState;
    }

    public void setBatteryRunState(String batteryRunState) {
        this.batteryRunState = batteryRunState;
    }

    public String getBatterySOC() {
        return batterySOC;
    }

    public void setBatterySOC(String batterySOC) {
        this.batterySOC = batterySOC;
    }

    public String getBatterySOH() {
        return batterySOH;
    }

    public void setBatterySOH(String batterySOH) {
        this.batterySOH = batterySOH;
    }

    /**
     * bothchargepower is a single real-time power value, kept apart from the inherited
     * batteryChargePower and batteryDischargePower.
     */
    public String getBothchargepower() {
        return bothchargepower;
    }

    public void setBothchargepower(String bothchargepower) {
        this.bothchargepower = bothchargepower;
    }

    public String getInverterName() {
        return inverterName;
    }

    public void setInverterName(String inverterName) {
        this.inverterName = inverterName;
    }
}
