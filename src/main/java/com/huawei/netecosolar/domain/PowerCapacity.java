/*
 * Holds one point of a power and income series, with overview totals and a currency, all as
 * strings passed through unchanged.
 */
package com.huawei.netecosolar.domain;

import com.google.gson.annotations.SerializedName;

public class PowerCapacity extends Response {
	/**
	 * The annotation makes Gson read the JSON key date_time into dateDime; none of the other
	 * fields carry an annotation.
	 */
	@SerializedName("date_time")
	private String dateDime;

	private String value;

	private String income;

	private String currency;

	/**
	 * overviewIncome, incomeOfOverview and income are three separate fields; setting one leaves
	 * the others untouched, so each must be filled from its own key.
	 */
	private String overviewIncome;

	private String overviewTotalPower;

	private String incomeOfOverview;

	public String getIncomeOfOverview()
	{
		return incomeOfOverview;
	}

	public void setIncomeOfOverview(String incomeOfOverview)
	{
		this.incomeOfOverview = incomeOfOverview;
	}

	public String getOverviewTotalPower()
	{
		return overviewTotalPower;
	}

	public void setOverviewTotalPower(String overviewTotalPower)
	{
		this.overviewTotalPower = overviewTotalPower;
	}

	public String getOverviewIncome()
	{
		return overviewIncome;
	}

	public void setOverviewIncome(String overviewIncome)
	{
		this.overviewIncome = overviewIncome;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getIncome() {
		return income;
	}

	public String getDateDime() {
		return dateDime;
	}

	public void setDateDime(String dateDime) {
		this.dateDime = dateDime;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
