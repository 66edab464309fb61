/*
 * Holds an exchange rate, a plant identifier and a text value as a Response subtype, and Gson maps
 * the JSON key "exchangeRate" onto the differently named field exchangeRateData.
 */
package com.huawei.netecosolar.domain;

import com.google.gson.annotations.SerializedName;

public class ExchangeRate extends Response {

    @SerializedName("exchangeRate")
    private String exchangeRateData;
    /**
     * Being a primitive int, plantCid reads as 0 when never set or absent from the JSON, which
     * cannot be told apart from a real 0.
     */
    private int plantCid;
    private String textValue;

    public String getExchangeRate() {
        return exchangeRateData;
    }

    public void setExchangeRate(String exchangeRateData) {
        this.exchangeRateData = exchangeRateData;
    }

    public int getPlantCid() {
        return plantCid;
    }

    public void setPlantCid(int plantCid) {
        this.plantCid = plantCid;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
