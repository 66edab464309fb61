/*
 * Summary of one smart meter: connection state, active power, cumulative forward energy and the
 * meter's serial number, name and model. All are stored as strings on top of Response, and the
 * class is Serializable with a fixed version id.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;

public class Ammeter extends Response implements Serializable {
    /**
     * Fixed serialization version id; changing it breaks reading instances serialized before the
     * change.
     */
    private static final long serialVersionUID = 1L;

    /* 设备状态 */
    private String connect;

    /* 有功功率KW */
    private String activePower;

    /* 累计正向总电量 */
    private String acelectricity;

    /* 电表SN */
    private String smartMeterSN;

    /* 电表名称 */
    private String smartMeterName;

    /* 电表型号 */
    private String smartMeterType;


    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    /**
     * Active power (kW per the field note) and cumulative energy are stored as text, so a caller
     * must parse them before doing any arithmetic.
     */
    public String getActivePower() {
        return activePower;
    }

    public void setActivePower(String activePower) {
        this.activePower = activePower;
    }

    public String getAcelectricity() {
        return acelectricity;
    }

    public void setAcelectricity(String acelectricity) {
        this.acelectricity = acelectricity;
    }

    public String getSmartMeterSN() {
        return smartMeterSN;
    }

    public void setSmartMeterSN(String smartMeterSN) {
        this.smartMeterSN = smartMeterSN;
    }

    public String getSmartMeterName() {
        return smartMeterName;
    }

    public void setSmartMeterName(String smartMeterName) {
        this.smartMeterName = smartMeterName;
    }

    public String getSmartMeterType() {
        return smartMeterType;
    }

    public void setSmartMeterType(String smartMeterType) {
        this.smartMeterType = smartMeterType;
    }
}
