/*
 * Carries a single invalidation flag that defaults to false and is read through isInvalidate,
 * although the field itself is named isInvalidateData.
 */
package com.huawei.netecosolar.domain;

public class InvalidateBean extends Response {
    private boolean isInvalidateData;

    public boolean isInvalidate() {
        return isInvalidateData;
    }

    public void setInvalidate(boolean invalidate) {
        isInvalidateData = invalidate;
    }
}
