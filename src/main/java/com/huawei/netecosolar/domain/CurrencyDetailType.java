/*
 * A serializable currency option that pairs a numeric id with its display name, with plain
 * accessors and no checks.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;

/**
 * 币种选项: currency id and its name.
 */
public class CurrencyDetailType implements Serializable {
    /**
     * Fixed serialization version; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /* 币种ID*/
    private int value;

    /* 币种名称*/
    private String text;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
