/*
 * Detailed meter reading built on EnergyAndBattery, so it also carries that class's power, battery
 * and time fields. It adds a meter type code, a voltage type, and per-phase output voltage,
 * current and active power for phases A, B and C.
 */
package com.huawei.netecosolar.domain;

public class AmmeterDetail extends EnergyAndBattery {
    /*0:单向电表， 1：双向电表*/
    private int electricMeterType;
    /* A相输出电压*/
    private String meterAOutputVoltage;
    /* A相输出电流*/
    private String meterAOutputElectricity;
    /* A相电表有功功率*/
    private String phaseAMeterActivePower;
    /* C相输出电压*/
    private String meterCOutputVoltage;
    /* C相输出电流*/

    private String meterCOutputElectricity;
    /* B相输出电压*/
    private   String meterBOutputVoltage;
    /* B相输出电流*/
    private String meterBOutputElectricity;

    /* C相电表有功功率*/
    private String phaseCMeterActivePower;
    /* B相电表有功功率*/
    private String phaseBMeterActivePower;

    /* 电压类型*/
    private String voltageType;

    /**
     * voltageType is free text, and nothing here ties its value to which phase fields are filled.
     */
    public String getVoltageType() {
        return voltageType;
    }

    public void setVoltageType(String voltageType) {
        this.voltageType = voltageType;
    }

    /**
     * Per the field note, 0 means a single-direction meter and 1 a bidirectional one. Because this
     * is an int that reads 0 when never set, an unset value cannot be told apart from a
     * single-direction meter.
     */
    public int getElectricMeterType() {
        return electricMeterType;
    }

    public void setElectricMeterType(int electricMeterType) {
        this.electricMeterType = electricMeterType;
    }

    /**
     * The phase fields form three parallel sets (A, B, C), each with a voltage, a current and an
     * active power. Per the field notes, the "Electricity" fields hold current.
     */
    public String getMeterAOutputVoltage() {
        return meterAOutputVoltage;
    }

    public void setMeterAOutputVoltage(String meterAOutputVoltage) {
        this.meterAOutputVoltage = meterAOutputVoltage;
    }

    public String getMeterAOutputElectricity() {
        return meterAOutputElectricity;
    }

    public void setMeterAOutputElectricity(String meterAOutputElectricity) {
        this.meterAOutputElectricity = meterAOutputElectricity;
    }

    public String getPhaseAMeterActivePower() {
        return phaseAMeterActivePower;
    }

    public void setPhaseAMeterActivePower(String phaseAMeterActivePower) {
        this.phaseAMeterActivePower = phaseAMeterActivePower;
    }

    /**
     * The B and C accessors are interleaved here rather than grouped by phase, so match each one
     * by name when editing.
     */
    public String getMeterBOutputVoltage() {
        return meterBOutputVoltage;
    }

    public void setMeterBOutputVoltage(String meterBOutputVoltage) {
        this.meterBOutputVoltage = meterBOutputVoltage;
    }

    public String getMeterCOutputVoltage() {
        return meterCOutputVoltage;
    }

    public void setMeterCOutputVoltage(String meterCOutputVoltage) {
        this.meterCOutputVoltage = meterCOutputVoltage;
    }

    public String getMeterBOutputElectricity() {
        return meterBOutputElectricity;
    }

    public void setMeterBOutputElectricity(String meterBOutputElectricity) {
        this.meterBOutputElectricity = meterBOutputElectricity;
    }

    public String getMeterCOutputElectricity() {
        return meterCOutputElectricity;
    }

    public void setMeterCOutputElectricity(String meterCOutputElectricity) {
        this.meterCOutputElectricity = meterCOutputElectricity;
    }

    /**
     * Per-phase active power is held beside the inherited meterActivePower, and nothing here sums
     * the phases into that total.
     */
    public String getPhaseBMeterActivePower() {
        return phaseBMeterActivePower;
    }

    public void setPhaseBMeterActivePower(String phaseBMeterActivePower) {
        this.phaseBMeterActivePower = phaseBMeterActivePower;
    }

    public String getPhaseCMeterActivePower() {
        return phaseCMeterActivePower;
    }

    public void setPhaseCMeterActivePower(String phaseCMeterActivePower) {
        this.phaseCMeterActivePower = phaseCMeterActivePower;
    }
}
