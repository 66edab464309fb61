package com.huawei.netecosolar.domain;

/**
 * One option of the time zone, country or currency lists: shown text, value sent back, and
 * whether daylight saving time applies.
 */
public class PowerDetail {

    private String text;

    private String value;

    /* 是否夏令时*/
    private boolean dst;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }
}
