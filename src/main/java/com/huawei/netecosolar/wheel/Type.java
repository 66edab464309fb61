package com.huawei.netecosolar.wheel;

/**
 * Which wheels the time picker shows.
 */
public enum Type {
    /** Year, month and day wheels. */
    YEAR_MONTH_DAY,
    /** Year and month wheels. */
    YEAR_MONTH,
    /** A year wheel only. */
    YEAR
}
