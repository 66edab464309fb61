/*
 * Carries a system-wide summary as a bean with one getter and setter per field, on top of what
 * Response provides. Only the plant count is numeric; power, energy, CO2, income, time, grid
 * status and currency are kept as strings exactly as set, so no parsing, unit conversion or
 * formatting happens here.
 */
package com.huawei.netecosolar.domain;

public class SystemSummary extends Response {

    /**
     * A primitive int, so it reads 0 until setPlantNum is called, whereas each string field reads
     * null until it is set.
     */
    private int plantNum;
    private String totalPower;
    private String dayPower;
    private String co2reduce;
    private String income;
    private String createTime;
    private String gridStatus;
    private String currency;
    private String currentPower;

    /**
     * Adds nothing to the superclass constructor; every field starts at its default.
     */
    public SystemSummary() {
        super();
    }

    public String getCo2reduce() {
        return co2reduce;
    }

    public void setCo2reduce(String co2reduce) {
        this.co2reduce = co2reduce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(String currentPower) {
        this.currentPower = currentPower;
    }

    public String getDayPower() {
        return dayPower;
    }

    public void setDayPower(String dayPower) {
        this.dayPower = dayPower;
    }

    public String getGridStatus() {
        return gridStatus;
    }

    public void setGridStatus(String gridStatus) {
        this.gridStatus = gridStatus;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getPlantNum() {
        return this.plantNum;
    }

    public void setPlantNum(int plantNum) {
        this.plantNum = plantNum;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }
}
