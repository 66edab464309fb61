/*
 * A plant's settings as the server returns them, read as a Response subclass so that message and
 * list come with it. All nine fields are flat strings with matching accessors and no conversion,
 * so parsing or defaulting is left to the caller.
 */
package com.huawei.netecosolar.domain;

/**
 * 电站信息返回值; every value is text as the server sent it and may be null.
 */
public class QueryPowerGroupInfo extends Response {

    /* 电站名称*/
    private String groupName;

    /* 时区*/
    private String smartCity;

    /* 电价*/
    private String tariff;

    /* 邮编*/
    private String postCode;

    /* 国家*/
    private String countryName;

    /* 城市*/
    private String city;

    /* 街道*/
    private String street;

    /* 币种*/
    private String currencyUnitName;

    /* 夏令时，"1" 表示启用*/
    private String dstEnable;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Holds the time zone under this city-style name; its value is compared with TimeZoneData's
     * timeZone values.
     */
    public String getSmartCity() {
        return smartCity;
    }

    public void setSmartCity(String smartCity) {
        this.smartCity = smartCity;
    }

    /**
     * Text rather than a number; parse it before calculating, and handle null first.
     */
    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    /**
     * Kept as text, so leading zeros and letters in a postal code survive.
     */
    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCurrencyUnitName() {
        return currencyUnitName;
    }

    public void setCurrencyUnitName(String currencyUnitName) {
        this.currencyUnitName = currencyUnitName;
    }

    /**
     * Returned as text, so compare it with equals against the code rather than parsing it as a
     * number.
     */
    public String getDstEnable() {
        return dstEnable;
    }

    public void setDstEnable(String dstEnable) {
        this.dstEnable = dstEnable;
    }
}
