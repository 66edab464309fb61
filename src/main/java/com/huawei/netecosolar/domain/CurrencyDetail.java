/*
 * Currency lookup result holding the default currency ID and the list of all currency options,
 * serializable with a fixed version id.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 币种详情返回值
 */
public class CurrencyDetail extends Response implements Serializable {
    private static final long serialVersionUID = 1L;

    /* 默认币种ID*/
    private int defaultCid;

    /* 所有币种*/
    private List<CurrencyDetailType> options;

    /**
     * defaultCid is an int that reads 0 until set. options is stored and returned as the same list
     * reference and stays null until setOptions is called.
     */
    public int getDefaultCid() {
        return defaultCid;
    }

    public void setDefaultCid(int defaultCid) {
        this.defaultCid = defaultCid;
    }

    public List<CurrencyDetailType> getOptions() {
        return options;
    }

    public void setOptions(List<CurrencyDetailType> options) {
        this.options = options;
    }
}
