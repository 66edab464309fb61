/*
 * Groups three lists of PowerDetail entries (smart city, country and currency unit) as a Response.
 * Each setter stores the list reference it is given and each getter returns that same list, so
 * changes a caller makes to it show through here.
 */
package com.huawei.netecosolar.domain;

import java.util.List;

public class TimezoneCurrencyCountry extends Response {
    private List<PowerDetail> smartCity;
    private List<PowerDetail> country;
    private List<PowerDetail> currencyUnit;


    public List<PowerDetail> getSmartCity() {
        return smartCity;
    }

    public void setSmartCity(List<PowerDetail> smartCity) {
        this.smartCity = smartCity;
    }

    public List<PowerDetail> getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(List<PowerDetail> currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public List<PowerDetail> getCountry() {
        return country;
    }

    public void setCountry(List<PowerDetail> country) {
        this.country = country;
    }
}
