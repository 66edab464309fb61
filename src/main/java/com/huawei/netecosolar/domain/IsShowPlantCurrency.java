/*
 * Carries a currency string and a Boolean flag read from the JSON key "PVSystemExChangeRate".
 * Because the flag is a wrapper type, it can be null, and unboxing a null value into a boolean
 * throws NullPointerException.
 */
package com.huawei.netecosolar.domain;

import com.google.gson.annotations.SerializedName;

public class IsShowPlantCurrency extends Response {
    private String currency;
    /**
     * Without this annotation, Gson would look for the field's own name, pVSystemExChangeRate, and
     * the capitalized key would go unmapped.
     */
    @SerializedName("PVSystemExChangeRate")
    private Boolean pVSystemExChangeRate;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getPVSystemExChangeRate() {
        return pVSystemExChangeRate;
    }

    public void setPVSystemExChangeRate(Boolean pVSystemExChangeRate) {
        this.pVSystemExChangeRate = pVSystemExChangeRate;
    }
}
