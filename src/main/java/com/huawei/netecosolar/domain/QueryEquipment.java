/*
 * Holds six boxed flags, for inverter, optimizer, logger, battery and two meter kinds, each passed
 * through its accessor unchanged.
 */
package com.huawei.netecosolar.domain;

public class QueryEquipment extends Response {
	/**
	 * Each flag is null when not set; test it with Boolean.TRUE.equals(flag), because unboxing a
	 * null flag in an if throws NullPointerException.
	 */
	private Boolean inverter;
	private Boolean optimizer;
	private Boolean smartLogger;
	private Boolean battery;
	/**
	 * inverterMeter and smartLoggerMeter are separate flags; neither is derived from inverter or
	 * smartLogger.
	 */
	private Boolean inverterMeter;
	private Boolean smartLoggerMeter;

	public Boolean getInverter() {
		return inverter;
	}

	public void setInverter(Boolean inverter) {
		this.inverter = inverter;
	}

	public Boolean getOptimizer() {
		return optimizer;
	}

	public void setOptimizer(Boolean optimizer) {
		this.optimizer = optimizer;
	}

	public Boolean getSmartLogger() {
		return smartLogger;
	}

	public void setSmartLogger(Boolean smartLogger) {
		this.smartLogger = smartLogger;
	}

	public Boolean getBattery() {
		return battery;
	}

	public void setBattery(Boolean battery) {
		this.battery = battery;
	}

	public Boolean getInverterMeter() {
		return inverterMeter;
	}

	public void setInverterMeter(Boolean inverterMeter) {
		this.inverterMeter = inverterMeter;
	}

	public Boolean getSmartLoggerMeter() {
		return smartLoggerMeter;
	}

	public void setSmartLoggerMeter(Boolean smartLoggerMeter) {
		this.smartLoggerMeter = smartLoggerMeter;
	}

}
