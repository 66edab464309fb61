/*
 * Scales an energy total in kWh and an income total to a readable unit and rounds them, returning
 * [energy, energy unit, income, income prefix]. One overload sums a list of PowerCapacity and the
 * other parses two strings; both go through getIncomeValueData. The units are held in static
 * fields that every call rewrites.
 */
package com.huawei.netecosolar.ui.owndesin;

import com.huawei.netecosolar.domain.PowerCapacity;
import com.huawei.netecosolar.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public final class SetIncomeValueData {

    private static String unit;
    private static String incomeUnit;

    private SetIncomeValueData() {

    }

    public static Object[] getIncomeValue(List<PowerCapacity> list) {
        float value = 0f;
        float income = 0f;
        for (PowerCapacity powerIncome : list) {
            // Entries with an empty value are skipped along with their income; an empty income
            // adds 0.
            if (!StringUtils.isNullSting(powerIncome.getValue())) {
                value = value + Float.parseFloat(powerIncome.getValue());
                income = income + Float.parseFloat(
                        StringUtils.isNullSting(powerIncome.getIncome()) ? "0.0" : powerIncome.getIncome());
            }
        }

        return getIncomeValueData(value, income);
    }

    private static Object[] getIncomeValueData(float value, float income) {
        BigDecimal valueBigDecimal;
        BigDecimal incomeBigDecimal;
        int valueTemp;
        int incomeTemp;
        // Both bounds are strict, so exactly 1000 or 1000000 stays in kWh. Example: 2500 gives MWh
        // with a divisor of 1000.
        if (value > 1000 && value < (1000 * 1000)) {
            unit = "MWh";
            valueTemp = 1000;
        } else if (value > (1000 * 1000)) {
            unit = "GWh";
            valueTemp = 1000 * 1000;
        } else {
            unit = "kWh";
            valueTemp = 1;
        }

        // Example: an income of 1500000 gives the prefix "M" with a divisor of 1000000; values of
        // 1000 or below keep an empty prefix.
        if (income > 1000 && income < (1000 * 1000)) {
            incomeUnit = "k";
            incomeTemp = 1000;
        } else if (income > (1000 * 1000) && income < (1000 * 1000 * 1000)) {
            incomeUnit = "M";
            incomeTemp = 1000 * 1000;
        } else if (income > (1000 * 1000 * 1000)) {
            incomeUnit = "G";
            incomeTemp = 1000 * 1000 * 1000;
        } else {
            incomeUnit = "";
            incomeTemp = 1;
        }
        // The division is done in float before the BigDecimal is made, then energy is rounded
        // half-up to 3 decimals and income to 2, so 2500 becomes 2.5.
        valueBigDecimal = new BigDecimal(value / valueTemp);
        incomeBigDecimal = new BigDecimal(income / incomeTemp);
        double valueNumber = valueBigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        double incomeNumber = incomeBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return new Object[] {
                valueNumber, unit, incomeNumber, incomeUnit
        };
    }

    /**
     * A null string makes parseFloat throw NullPointerException, and a non-numeric one throws
     * NumberFormatException.
     */
    public static Object[] getIncomeValue(String value, String income) {
        return getIncomeValueData(Float.parseFloat(value), Float.parseFloat(income));
    }
}
