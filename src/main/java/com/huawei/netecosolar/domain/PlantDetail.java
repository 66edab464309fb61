/*
 * Holds the detail view of one plant on top of what EnergyAndBattery defines: identity, address,
 * radiation, wind and temperature readings, device counts, earnings and battery figures. Each
 * getter returns one field and each setter replaces it, with no checks. All values, counts
 * included, therefore arrive as strings that callers must parse, and any value never set stays
 * null. Only isExistsEDI and isNew are Boolean, and both are boxed.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;

/**
 * 
 * POJO-电站详细信息：具体某一个电站信息<br>
 * 
 */
public class PlantDetail extends EnergyAndBattery implements Serializable {
	
	/**
	 * Pinned so serialized instances survive recompiles; adding or removing fields stays
	 * compatible, but changing a field's type makes older serialized forms fail to read.
	 */
	private static final long serialVersionUID = 1L;
	
	private String plantName;
	
	private String status;
	
	private String imageUrl;
	
	private String plantSN;
	
	private String address;
	
	private String daytotalRadiation;
	
	private String totalRadiation;
	
	private String windVelocity;
	
	private String temperature;
	
	private String batterySurfaceTemp;
	
	/**
	 * inverterNum, meterNumber and batteriesNumber are counts stored as strings, so "3" must be
	 * parsed, and a null or non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	private String inverterNum;
	
	private String meterNumber;
	
	private String income;
	
	private String performanceRatio;
	
	private String co2reduce;
	
	private String gridStatus;
	
	private String realEquivalentPower;
	
	private String totalPower;
	
	private String batteriesNumber;

	/**
	 * batterySOC and bothchargepower are held exactly as given; this class enforces no range or
	 * sign on them.
	 */
	private String batterySOC;
	
	private String totalRate;
	
	private String bothchargepower;
	
	/**
	 * A boxed Boolean, unlike the String isExistsEDI in PlantList, so code that copies values
	 * between the two types must convert them; a missing value is null, and unboxing it throws
	 * NullPointerException.
	 */
	private Boolean isExistsEDI;
	
	private Boolean isNew;
	
	/**
	 * totalRate is read and written as given; like every getter here, it returns null until a
	 * value is stored.
	 */
	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}

	public String getBatteriesNumber() {
		return batteriesNumber;
	}

	public void setBatteriesNumber(String batteriesNumber) {
		this.batteriesNumber = batteriesNumber;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBatterySurfaceTemp() {
		return batterySurfaceTemp;
	}

	public void setBatterySurfaceTemp(String batterySurfaceTemp) {
		this.batterySurfaceTemp = batterySurfaceTemp;
	}

	public String getCo2reduce() {
		return co2reduce;
	}

	public void setCo2reduce(String co2reduce) {
		this.co2reduce = co2reduce;
	}

	public String getDaytotalRadiation() {
		return daytotalRadiation;
	}

	public void setDaytotalRadiation(String daytotalRadiation) {
		this.daytotalRadiation = daytotalRadiation;
	}

	public String getGridStatus() {
		return gridStatus;
	}

	public void setGridStatus(String gridStatus) {
		this.gridStatus = gridStatus;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getInverterNum() {
		return inverterNum;
	}

	public void setInverterNum(String inverterNum) {
		this.inverterNum = inverterNum;
	}

	public String getPerformanceRatio() {
		return performanceRatio;
	}

	public void setPerformanceRatio(String performanceRatio) {
		this.performanceRatio = performanceRatio;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public String getPlantSN() {
		return plantSN;
	}

	public void setPlantSN(String plantSN) {
		this.plantSN = plantSN;
	}

	public String getRealEquivalentPower() {
		return realEquivalentPower;
	}

	public void setRealEquivalentPower(String realEquivalentPower) {
		this.realEquivalentPower = realEquivalentPower;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getTotalPower() {
		return totalPower;
	}

	public void setTotalPower(String totalPower) {
		this.totalPower = totalPower;
	}

	public String getTotalRadiation() {
		return totalRadiation;
	}

	public void setTotalRadiation(String totalRadiation) {
		this.totalRadiation = totalRadiation;
	}

    public String getWindVelocity()
    {
        return windVelocity;
    }

    public void setWindVelocity(String windVelocity)
    {
        this.windVelocity = windVelocity;
    }

	public String getBatterySOC() {
		return batterySOC;
	}

	public void setBatterySOC(String batterySOC) {
		this.batterySOC = batterySOC;
	}

	public String getBothchargepower() {
		return bothchargepower;
	}

	public void setBothchargepower(String bothchargepower) {
		this.bothchargepower = bothchargepower;
	}

	/**
	 * Named getIsExistsEDI rather than isExistsEDI because the return type is the boxed Boolean,
	 * so bean tools see a property named isExistsEDI.
	 */
	public Boolean getIsExistsEDI() {
		return isExistsEDI;
	}

	public void setIsExistsEDI(Boolean isExistsEDI) {
		this.isExistsEDI = isExistsEDI;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}   
}
