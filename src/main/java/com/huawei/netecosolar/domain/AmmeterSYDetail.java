/*
 * Real-time meter readings from the realtime-data query: node name and type, connection, real-time
 * and time-check states, phase and line voltages, phase currents, active, reactive and apparent
 * power, power factor, and forward and reverse cumulative energy. All values are strings on top of
 * Response. Gson @SerializedName pins the JSON keys of the nine phase fields, so those keys keep
 * capital letters that the lower-case field names lack.
 */
package com.huawei.netecosolar.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 获取实时数据 -- 获取电表信息
 */
public class AmmeterSYDetail extends Response {

    /* 节点名称 */
    private String nodename;

    /* 节点类型 */
    private String nodeType;

    /* 设备状态 */
    private String connect;

    /* 实时状态*/
    private String realTimeState;

    /* 校时状态*/
    private String checkState;

    /* A相输出电压 V*/
    @SerializedName("AoutputVoltage")
    private String aoutputVoltage;

    /* B相输出电压 V*/
    @SerializedName("BoutputVoltage")
    private String boutputVoltage;

    /* C相输出电压 V*/
    @SerializedName("CoutputVoltage")
    private String coutputVoltage;

    /* AB相输出电压 V*/
    @SerializedName("ABoutputVoltage")
    private String aBoutputVoltage;

    /* BC相输出电压 V*/
    @SerializedName("BCoutputVoltage")
    private String bCoutputVoltage;

    /* CA相输出电压 V*/
    @SerializedName("CAoutputVoltage")
    private String cAoutputVoltage;

    /* A相输出电流 A*/
    @SerializedName("AOutputElectricity")
    private String aOutputElectricity;

    /* B相输出电流 A */
    @SerializedName("BOutputElectricity")
    private String bOutputElectricity;

    /* C相输出电流*/
    @SerializedName("COutputElectricity")
    private String cOutputElectricity;

    /* 有功功率KW*/
    private String activePower;

    /* 无功功率KW*/
    private String reactivePower;

    /* 累计正向总电量kwh*/
    private String acelectricity;

    /*  累计反向总电量*/
    private String reelectricity;

    /*  功率因数*/
    private String powerFactor;

    /* 视在功率*/
    private String apparentpower;

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    /**
     * nodename is all lower case while nodeType is camel case, and each unannotated field is
     * matched by its own exact spelling.
     */
    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    /**
     * realTimeState and checkState are raw strings; no code values are defined or checked here.
     */
    public String getRealTimeState() {
        return realTimeState;
    }

    public void setRealTimeState(String realTimeState) {
        this.realTimeState = realTimeState;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    /**
     * Gson fills this from the JSON key AoutputVoltage, not from the field name. Renaming the Java
     * field leaves parsing intact, but editing the annotation value breaks it.
     */
    public String getAoutputVoltage() {
        return aoutputVoltage;
    }

    public void setAoutputVoltage(String aoutputVoltage) {
        this.aoutputVoltage = aoutputVoltage;
    }

    public String getBoutputVoltage() {
        return boutputVoltage;
    }

    public void setBoutputVoltage(String boutputVoltage) {
        this.boutputVoltage = boutputVoltage;
    }

    public String getCoutputVoltage() {
        return coutputVoltage;
    }

    public void setCoutputVoltage(String coutputVoltage) {
        this.coutputVoltage = coutputVoltage;
    }

    /**
     * For the line-to-line voltages, the getter spells ABoutputVoltage to match the JSON key,
     * while the field is aBoutputVoltage; the annotation keeps the two aligned.
     */
    public String getABoutputVoltage() {
        return aBoutputVoltage;
    }

    public void setABoutputVoltage(String aBoutputVoltage) {
        this.aBoutputVoltage = aBoutputVoltage;
    }

    public String getBCoutputVoltage() {
        return bCoutputVoltage;
    }

    public void setBCoutputVoltage(String bCoutputVoltage) {
        this.bCoutputVoltage = bCoutputVoltage;
    }

    /**
     * CA is the third line-to-line pair, after AB and BC; each is a separate field and none is
     * derived from the phase voltages.
     */
    public String getCAoutputVoltage() {
        return cAoutputVoltage;
    }

    public void setCAoutputVoltage(String cAoutputVoltage) {
        this.cAoutputVoltage = cAoutputVoltage;
    }

    /**
     * The phase-current keys use a capital O (AOutputElectricity), while the voltage keys use a
     * lower-case o (AoutputVoltage). Copy each spelling exactly when adding fields.
     */
    public String getAOutputElectricity() {
        return aOutputElectricity;
    }

    public void setAOutputElectricity(String aOutputElectricity) {
        this.aOutputElectricity = aOutputElectricity;
    }

    public String getBOutputElectricity() {
        return bOutputElectricity;
    }

    public void setBOutputElectricity(String bOutputElectricity) {
        this.bOutputElectricity = bOutputElectricity;
    }

    public String getCOutputElectricity() {
        return cOutputElectricity;
    }

    public void setCOutputElectricity(String cOutputElectricity) {
        this.cOutputElectricity = cOutputElectricity;
    }

    /**
     * activePower and the unannotated fields after it take JSON keys equal to their field names
     * under Gson's default naming policy, so renaming any of them changes the expected key.
     */
    public String getActivePower() {
        return activePower;
    }

    public void setActivePower(String activePower) {
        this.activePower = activePower;
    }

    public String getReactivePower() {
        return reactivePower;
    }

    public void setReactivePower(String reactivePower) {
        this.reactivePower = reactivePower;
    }

    public String getAcelectricity() {
        return acelectricity;
    }

    public void setAcelectricity(String acelectricity) {
        this.acelectricity = acelectricity;
    }

    /**
     * reelectricity is the reverse counterpart of acelectricity's forward cumulative energy; no
     * unit is stated for it.
     */
    public String getReelectricity() {
        return reelectricity;
    }

    public void setReelectricity(String reelectricity) {
        this.reelectricity = reelectricity;
    }

    public String getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(String powerFactor) {
        this.powerFactor = powerFactor;
    }

    /**
     * apparentpower is all lower case, unlike activePower and reactivePower, so its JSON key is
     * expected all lower case as well.
     */
    public String getApparentpower() {
        return apparentpower;
    }

    public void setApparentpower(String apparentpower) {
        this.apparentpower = apparentpower;
    }
}
