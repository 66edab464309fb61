package com.huawei.netecosolar.wheel;

/**
 * Told the time the user confirmed in a TimePickerDialog.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
