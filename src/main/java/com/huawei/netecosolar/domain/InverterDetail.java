/*
 * Holds one inverter's identity, status, power figures and per-input PV readings as a mutable bean
 * extending EnergyAndBattery. Every field declared here is a String except gridData, which nests a
 * PowerGrid object by reference. Readings for PV inputs numbered 1 to 24 are kept as fixed pairs
 * of Electricity and Voltage fields, each with its own getter and setter rather than an array or
 * list. Nothing validates, converts or copies values. Unset fields remain null, and setters have
 * no required order, so the last call for a field wins.
 */
package com.huawei.netecosolar.domain;

public class InverterDetail extends EnergyAndBattery {

    /**
     * sn and inverterSN are separate fields with independent setters, and neither is derived from
     * the other, so a value stored only in one is not visible through the other's getter.
     */
    private String sn;
    private String inverterName;
    private String inverterSN;
    /**
     * inverterStatus and the later status field are likewise independent, so each must be set on
     * its own.
     */
    private String inverterStatus;
    private String inverterType;
    /**
     * The channel pairs run from pv1 to pv24 with no room for more, and a channel the source never
     * reports keeps both of its fields null.
     */
    private String pv1Electricity;
    private String pv1Voltage;
    private String pv2Electricity;
    private String pv2Voltage;
    private String pv3Electricity;
    private String pv3Voltage;
    private String pv4Electricity;
    private String pv4Voltage;
    private String pv5Electricity;
    private String pv5Voltage;
    private String pv6Electricity;
    private String pv6Voltage;
    private String pv7Electricity;
    private String pv7Voltage;
    private String pv8Electricity;
    private String pv8Voltage;
    private String pv9Electricity;
    private String pv9Voltage;
    private String pv10Electricity;
    private String pv10Voltage;
    private String pv11Electricity;
    private String pv11Voltage;
    private String pv12Electricity;
    private String pv12Voltage;
    private String pv13Electricity;
    private String pv13Voltage;
    private String pv14Electricity;
    private String pv14Voltage;
    private String pv15Electricity;
    private String pv15Voltage;
    private String pv16Electricity;
    private String pv16Voltage;
    private String pv17Electricity;
    private String pv17Voltage;
    private String pv18Electricity;
    private String pv18Voltage;
    private String pv19Electricity;
    private String pv19Voltage;
    private String pv20Electricity;
    private String pv20Voltage;
    private String pv21Electricity;
    private String pv21Voltage;
    private String pv22Electricity;
    private String pv22Voltage;
    private String pv23Electricity;
    private String pv23Voltage;
    private String pv24Electricity;
    private String pv24Voltage;
    /**
     * pvNum is text that nothing here ties to the channel fields: for example, a pvNum of "4"
     * alongside a set pv5Voltage is accepted without complaint, so a reader must not assume the
     * two agree.
     */
    private String pvNum;
    /**
     * ratedPower and totalPower are independent strings, and no comparison or cap between them is
     * applied here.
     */
    private String ratedPower;
    private String status;
    private String totalPower;
    /**
     * The nested PowerGrid is held by reference, so the same object is shared with whoever set it,
     * and it is null until setGridData is called.
     */
    private PowerGrid gridData;


    /**
     * This getter returns sn exactly as stored, which is not the value from getInverterSN.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }


    public String getInverterName() {
        return inverterName;
    }

    public void setInverterName(String inverterName) {
        this.inverterName = inverterName;
    }

    public String getInverterSN() {
        return inverterSN;
    }

    public void setInverterSN(String inverterSN) {
        this.inverterSN = inverterSN;
    }

    public String getInverterStatus() {
        return inverterStatus;
    }

    public void setInverterStatus(String inverterStatus) {
        this.inverterStatus = inverterStatus;
    }

    public String getInverterType() {
        return inverterType;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }

    /**
     * The per-channel accessors all follow one pattern and there is no indexed lookup, so reading
     * channel n means choosing the getter by name; for example, channel 3's voltage comes from
     * getPv3Voltage.
     */
    public String getPv1Electricity() {
        return pv1Electricity;
    }

    public void setPv1Electricity(String pv1Electricity) {
        this.pv1Electricity = pv1Electricity;
    }

    public String getPv1Voltage() {
        return pv1Voltage;
    }

    public void setPv1Voltage(String pv1Voltage) {
        this.pv1Voltage = pv1Voltage;
    }

    public String getPv2Electricity() {
        return pv2Electricity;
    }

    public void setPv2Electricity(String pv2Electricity) {
        this.pv2Electricity = pv2Electricity;
    }

    public String getPv2Voltage() {
        return pv2Voltage;
    }

    public void setPv2Voltage(String pv2Voltage) {
        this.pv2Voltage = pv2Voltage;
    }

    public String getPv3Electricity() {
        return pv3Electricity;
    }

    public void setPv3Electricity(String pv3Electricity) {
        this.pv3Electricity = pv3Electricity;
    }

    public String getPv3Voltage() {
        return pv3Voltage;
    }

    public void setPv3Voltage(String pv3Voltage) {
        this.pv3Voltage = pv3Voltage;
    }

    public String getPv4Electricity() {
        return pv4Electricity;
    }

    public void setPv4Electricity(String pv4Electricity) {
        this.pv4Electricity = pv4Electricity;
    }

    public String getPv4Voltage() {
        return pv4Voltage;
    }

    public void setPv4Voltage(String pv4Voltage) {
        this.pv4Voltage = pv4Voltage;
    }

    public String getPv5Electricity() {
        return pv5Electricity;
    }

    public void setPv5Electricity(String pv5Electricity) {
        this.pv5Electricity = pv5Electricity;
    }

    public String getPv5Voltage() {
        return pv5Voltage;
    }

    public void setPv5Voltage(String pv5Voltage) {
        this.pv5Voltage = pv5Voltage;
    }

    public String getPv6Electricity() {
        return pv6Electricity;
    }

    public void setPv6Electricity(String pv6Electricity) {
        this.pv6Electricity = pv6Electricity;
    }

    public String getPv6Voltage() {
        return pv6Voltage;
    }

    public void setPv6Voltage(String pv6Voltage) {
        this.pv6Voltage = pv6Voltage;
    }

    public String getPv7Electricity() {
        return pv7Electricity;
    }

    public void setPv7Electricity(String pv7Electricity) {
        this.pv7Electricity = pv7Electricity;
    }

    public String getPv7Voltage() {
        return pv7Voltage;
    }

    public void setPv7Voltage(String pv7Voltage) {
        this.pv7Voltage = pv7Voltage;
    }

    public String getPv8Electricity() {
        return pv8Electricity;
    }

    public void setPv8Electricity(String pv8Electricity) {
        this.pv8Electricity = pv8Electricity;
    }

    public String getPv8Voltage() {
        return pv8Voltage;
    }

    public void setPv8Voltage(String pv8Voltage) {
        this.pv8Voltage = pv8Voltage;
    }

    public String getPv9Electricity() {
        return pv9Electricity;
    }

    public void setPv9Electricity(String pv9Electricity) {
        this.pv9Electricity = pv9Electricity;
    }

    public String getPv9Voltage() {
        return pv9Voltage;
    }

    public void setPv9Voltage(String pv9Voltage) {
        this.pv9Voltage = pv9Voltage;
    }

    /**
     * From channel 10 onward the number in the accessor name has two digits with no zero padding,
     * so any code that builds a name from an index must produce "Pv10", not "Pv010".
     */
    public String getPv10Electricity() {
        return pv10Electricity;
    }

    public void setPv10Electricity(String pv10Electricity) {
        this.pv10Electricity = pv10Electricity;
    }

    public String getPv10Voltage() {
        return pv10Voltage;
    }

    public void setPv10Voltage(String pv10Voltage) {
        this.pv10Voltage = pv10Voltage;
    }

    public String getPv11Electricity() {
        return pv11Electricity;
    }

    public void setPv11Electricity(String pv11Electricity) {
        this.pv11Electricity = pv11Electricity;
    }

    public String getPv11Voltage() {
        return pv11Voltage;
    }

    public void setPv11Voltage(String pv11Voltage) {
        this.pv11Voltage = pv11Voltage;
    }

    public String getPv12Electricity() {
        return pv12Electricity;
    }

    public void setPv12Electricity(String pv12Electricity) {
        this.pv12Electricity = pv12Electricity;
    }

    public String getPv12Voltage() {
        return pv12Voltage;
    }

    public void setPv12Voltage(String pv12Voltage) {
        this.pv12Voltage = pv12Voltage;
    }

    public String getPv13Electricity() {
        return pv13Electricity;
    }

    public void setPv13Electricity(String pv13Electricity) {
        this.pv13Electricity = pv13Electricity;
    }

    public String getPv13Voltage() {
        return pv13Voltage;
    }

    public void setPv13Voltage(String pv13Voltage) {
        this.pv13Voltage = pv13Voltage;
    }

    public String getPv14Electricity() {
        return pv14Electricity;
    }

    public void setPv14Electricity(String pv14Electricity) {
        this.pv14Electricity = pv14Electricity;
    }

    public String getPv14Voltage() {
        return pv14Voltage;
    }

    public void setPv14Voltage(String pv14Voltage) {
        this.pv14Voltage = pv14Voltage;
    }

    public String getPv15Electricity() {
        return pv15Electricity;
    }

    public void setPv15Electricity(String pv15Electricity) {
        this.pv15Electricity = pv15Electricity;
    }

    public String getPv15Voltage() {
        return pv15Voltage;
    }

    public void setPv15Voltage(String pv15Voltage) {
        this.pv15Voltage = pv15Voltage;
    }

    public String getPv16Electricity() {
        return pv16Electricity;
    }

    public void setPv16Electricity(String pv16Electricity) {
        this.pv16Electricity = pv16Electricity;
    }

    public String getPv16Voltage() {
        return pv16Voltage;
    }

    public void setPv16Voltage(String pv16Voltage) {
        this.pv16Voltage = pv16Voltage;
    }

    public String getPv17Electricity() {
        return pv17Electricity;
    }

    public void setPv17Electricity(String pv17Electricity) {
        this.pv17Electricity = pv17Electricity;
    }

    public String getPv17Voltage() {
        return pv17Voltage;
    }

    public void setPv17Voltage(String pv17Voltage) {
        this.pv17Voltage = pv17Voltage;
    }

    public String getPv18Electricity() {
        return pv18Electricity;
    }

    public void setPv18Electricity(String pv18Electricity) {
        this.pv18Electricity = pv18Electricity;
    }

    public String getPv18Voltage() {
        return pv18Voltage;
    }

    public void setPv18Voltage(String pv18Voltage) {
        this.pv18Voltage = pv18Voltage;
    }

    public String getPv19Electricity() {
        return pv19Electricity;
    }

    public void setPv19Electricity(String pv19Electricity) {
        this.pv19Electricity = pv19Electricity;
    }

    public String getPv19Voltage() {
        return pv19Voltage;
    }

    public void setPv19Voltage(String pv19Voltage) {
        this.pv19Voltage = pv19Voltage;
    }

    public String getPv20Electricity() {
        return pv20Electricity;
    }

    public void setPv20Electricity(String pv20Electricity) {
        this.pv20Electricity = pv20Electricity;
    }

    public String getPv20Voltage() {
        return pv20Voltage;
    }

    public void setPv20Voltage(String pv20Voltage) {
        this.pv20Voltage = pv20Voltage;
    }

    public String getPv21Electricity() {
        return pv21Electricity;
    }

    public void setPv21Electricity(String pv21Electricity) {
        this.pv21Electricity = pv21Electricity;
    }

    public String getPv21Voltage() {
        return pv21Voltage;
    }

    public void setPv21Voltage(String pv21Voltage) {
        this.pv21Voltage = pv21Voltage;
    }

    public String getPv22Electricity() {
        return pv22Electricity;
    }

    public void setPv22Electricity(String pv22Electricity) {
        this.pv22Electricity = pv22Electricity;
    }

    public String getPv22Voltage() {
        return pv22Voltage;
    }

    public void setPv22Voltage(String pv22Voltage) {
        this.pv22Voltage = pv22Voltage;
    }

    public String getPv23Electricity() {
        return pv23Electricity;
    }

    public void setPv23Electricity(String pv23Electricity) {
        this.pv23Electricity = pv23Electricity;
    }

    public String getPv23Voltage() {
        return pv23Voltage;
    }

    public void setPv23Voltage(String pv23Voltage) {
        this.pv23Voltage = pv23Voltage;
    }

    public String getPv24Electricity() {
        return pv24Electricity;
    }

    public void setPv24Electricity(String pv24Electricity) {
        this.pv24Electricity = pv24Electricity;
    }

    /**
     * Channel 24 is the highest one this class can hold, and a reading for any higher channel has
     * no field to go into.
     */
    public String getPv24Voltage() {
        return pv24Voltage;
    }

    public void setPv24Voltage(String pv24Voltage) {
        this.pv24Voltage = pv24Voltage;
    }

    /**
     * pvNum comes back as a String, so a caller that loops over channels must parse it first and
     * should still stop at 24, because no getter exists beyond that.
     */
    public String getPvNum() {
        return pvNum;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    /**
     * This returns the stored PowerGrid itself, so changes made through the result alter this
     * object's grid data.
     */
    public PowerGrid getGridData() {
        return gridData;
    }

    public void setGridData(PowerGrid gridData) {
        this.gridData = gridData;
    }
}
