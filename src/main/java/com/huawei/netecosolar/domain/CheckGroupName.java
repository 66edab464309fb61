/*
 * Result of a group-name check: Response plus a string flag telling whether the operation may
 * proceed.
 */
package com.huawei.netecosolar.domain;

public class CheckGroupName extends Response {

    /* 是否可操作*/
    private String multiple;

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
}
