/*
 * Holds one snapshot of flow readings and device flags as a mutable bean that inherits whatever
 * EnergyAndBattery declares. Every field declared here is a String, set and read through plain
 * accessors that neither validate, convert nor copy. GenneralData carries one instance next to a
 * PlantDetail, so callers reach these values through its getEnergyFlowBean. A field whose setter
 * is never called stays null, so any getter can return null and readers must check before parsing.
 * Setters have no required order, and a later call simply overwrites the earlier value.
 */
package com.huawei.netecosolar.domain;

public class EnergyFlowBean extends EnergyAndBattery {

    /**
     * Kept as opaque text with no format check, so the setter stores whatever reference it is
     * given, null included.
     */
    private String deviceVerSN;
    private String electricMeterType;
    /**
     * meterExist and batteryExist are strings rather than booleans, so a reader must compare them
     * against the producer's values, and null here means "never set", which a primitive boolean
     * could not express.
     */
    private String meterExist;
    private String batteryExist;
    private String connect;
    private String checkState;
    private String alarmCode;
    private String isFeSun2000L;
    /**
     * The three phase power fields are independent: nothing here sums them into a total or checks
     * that all three are filled, so any one can be null while the others are set.
     */
    private String phaseAMeterActivePower;
    private String phaseBMeterActivePower;
    private String phaseCMeterActivePower;
    private String nLineConnectState;
    /**
     * Grid voltage and gridElectric readings are stored per index exactly as received, with no
     * unit or range enforced, so a value such as "230.5" must be parsed by the reader before any
     * arithmetic.
     */
    private String gridVoltage1;
    private String gridVoltage3;
    private String gridElectric1;
    private String gridElectric2;
    private String gridElectric3;
    private String voltageType;
    /**
     * runState and batteryRunState are separate strings, and setting one never changes the other.
     */
    private String runState;
    private String emptyPowerStation;
    /**
     * Power values are held as text, so comparisons such as "greater than zero" need the caller to
     * parse them first; a non-numeric string is accepted here unchanged.
     */
    private String outputActivePower;
    private String bothChargePower;
    /**
     * The battery fields carry no range check: a value outside any expected range is stored and
     * returned as is.
     */
    private String batterySOC;
    private String batteryRunState;
    private String batterySOH;
    private String batteryBusVoltage;
    /**
     * daylyCharge and daylyDischarge are kept apart, and nothing in this class nets one against
     * the other.
     */
    private String daylyCharge;
    private String daylyDischarge;
    private String batteryBothChargeMode;
    /**
     * Meter output voltage and output electricity are kept per phase A, B and C as six independent
     * fields, so a caller handling all phases must read each getter separately.
     */
    private String meterAoutputVoltage;
    private String meterBoutputVoltage;
    private String meterCoutputVoltage;
    private String meterAOutputElectricity;
    private String meterBOutputElectricity;
    private String meterCOutputElectricity;
    private String electricityLoad;
    private String dailyPowerGeneration;
    /**
     * The four flow fields are opaque strings that this class does not derive from the power
     * readings above, so they hold a value only if a caller sets them explicitly.
     */
    private String tCurveFlow;
    private String batteryFlow;
    private String inputFlow;
    private String outputFlow;

    public String getDeviceVerSN() {
        return deviceVerSN;
    }

    /**
     * Each setter in this class stores the given reference directly, so passing null clears the
     * field.
     */
    public void setDeviceVerSN(String deviceVerSN) {
        this.deviceVerSN = deviceVerSN;
    }

    public String getGridElectric1() {
        return gridElectric1;
    }

    public void setGridElectric1(String gridElectric1) {
        this.gridElectric1 = gridElectric1;
    }

    public String getGridElectric2() {
        return gridElectric2;
    }

    public void setGridElectric2(String gridElectric2) {
        this.gridElectric2 = gridElectric2;
    }

    public String getGridElectric3() {
        return gridElectric3;
    }

    public void setGridElectric3(String gridElectric3) {
        this.gridElectric3 = gridElectric3;
    }

    public String getGridVoltage1() {
        return gridVoltage1;
    }

    public void setGridVoltage1(String gridVoltage1) {
        this.gridVoltage1 = gridVoltage1;
    }

    public String getGridVoltage3() {
        return gridVoltage3;
    }

    public void setGridVoltage3(String gridVoltage3) {
        this.gridVoltage3 = gridVoltage3;
    }

    public String getBothChargePower() {
        return bothChargePower;
    }

    public void setBothChargePower(String bothChargePower) {
        this.bothChargePower = bothChargePower;
    }


    public String getBatterySOC() {
        return batterySOC;
    }

    public void setBatterySOC(String batterySOC) {
        this.batterySOC = batterySOC;
    }

    public String getBatteryRunState() {
        return batteryRunState;
    }

    public void setBatteryRunState(String batteryRunState) {
        this.batteryRunState = batteryRunState;
    }

    public String getBatteryBusVoltage() {
        return batteryBusVoltage;
    }

    public void setBatteryBusVoltage(String batteryBusVoltage) {
        this.batteryBusVoltage = batteryBusVoltage;
    }

    public String getBatterySOH() {
        return batterySOH;
    }

    public void setBatterySOH(String batterySOH) {
        this.batterySOH = batterySOH;
    }

    public String getBatteryBothChargeMode() {
        return batteryBothChargeMode;
    }

    public void setBatteryBothChargeMode(String batteryBothChargeMode) {
        this.batteryBothChargeMode = batteryBothChargeMode;
    }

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

    public String getElectricMeterType() {
        return electricMeterType;
    }

    public void setElectricMeterType(String electricMeterType) {
        this.electricMeterType = electricMeterType;
    }

    public String getMeterAoutputVoltage() {
        return meterAoutputVoltage;
    }

    public void setMeterAoutputVoltage(String meterAoutputVoltage) {
        this.meterAoutputVoltage = meterAoutputVoltage;
    }

    public String getMeterBoutputVoltage() {
        return meterBoutputVoltage;
    }

    public void setMeterBoutputVoltage(String meterBoutputVoltage) {
        this.meterBoutputVoltage = meterBoutputVoltage;
    }

    public String getMeterCoutputVoltage() {
        return meterCoutputVoltage;
    }

    public void setMeterCoutputVoltage(String meterCoutputVoltage) {
        this.meterCoutputVoltage = meterCoutputVoltage;
    }

    public String getMeterAOutputElectricity() {
        return meterAOutputElectricity;
    }

    public void setMeterAOutputElectricity(String meterAOutputElectricity) {
        this.meterAOutputElectricity = meterAOutputElectricity;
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

    public String getPhaseAMeterActivePower() {
        return phaseAMeterActivePower;
    }

    public void setPhaseAMeterActivePower(String phaseAMeterActivePower) {
        this.phaseAMeterActivePower = phaseAMeterActivePower;
    }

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

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getVoltageType() {
        return voltageType;
    }

    public void setVoltageType(String voltageType) {
        this.voltageType = voltageType;
    }

    public String getEmptyPowerStation() {
        return emptyPowerStation;
    }

    public void setEmptyPowerStation(String emptyPowerStation) {
        this.emptyPowerStation = emptyPowerStation;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    /**
     * The lowercase n after "get" matters for JavaBeans introspection: this name yields the
     * property nLineConnectState, whereas getNLineConnectState would yield NLineConnectState,
     * because a name whose first two letters are capitals is not decapitalized.
     */
    public String getnLineConnectState() {
        return nLineConnectState;
    }

    public void setnLineConnectState(String nLineConnectState) {
        this.nLineConnectState = nLineConnectState;
    }

    /**
     * Although the field name starts with "is", it holds a String and is read through a "get"
     * accessor, so introspection sees a text property named isFeSun2000L and not a boolean one.
     */
    public String getIsFeSun2000L() {
        return isFeSun2000L;
    }

    public void setIsFeSun2000L(String isFeSun2000L) {
        this.isFeSun2000L = isFeSun2000L;
    }

    public String getBatteryExist() {
        return batteryExist;
    }

    public void setBatteryExist(String batteryExist) {
        this.batteryExist = batteryExist;
    }

    public String getMeterExist() {
        return meterExist;
    }

    public void setMeterExist(String meterExist) {
        this.meterExist = meterExist;
    }

    public String getOutputActivePower() {
        return outputActivePower;
    }

    public void setOutputActivePower(String outputActivePower) {
        this.outputActivePower = outputActivePower;
    }

    public String getRunState() {
        return runState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    public String getElectricityLoad() {
        return electricityLoad;
    }

    public void setElectricityLoad(String electricityLoad) {
        this.electricityLoad = electricityLoad;
    }

    public String getDailyPowerGeneration() {
        return dailyPowerGeneration;
    }

    public void setDailyPowerGeneration(String dailyPowerGeneration) {
        this.dailyPowerGeneration = dailyPowerGeneration;
    }

    /**
     * As with getnLineConnectState, keeping the lowercase t yields the property tCurveFlow;
     * capitalizing it to getTCurveFlow would change the introspected name to TCurveFlow.
     */
    public String gettCurveFlow() {
        return tCurveFlow;
    }

    public void settCurveFlow(String tCurveFlow) {
        this.tCurveFlow = tCurveFlow;
    }

    public String getBatteryFlow() {
        return batteryFlow;
    }

    public void setBatteryFlow(String batteryFlow) {
        this.batteryFlow = batteryFlow;
    }

    public String getInputFlow() {
        return inputFlow;
    }

    public void setInputFlow(String inputFlow) {
        this.inputFlow = inputFlow;
    }

    public String getOutputFlow() {
        return outputFlow;
    }

    public void setOutputFlow(String outputFlow) {
        this.outputFlow = outputFlow;
    }
}
