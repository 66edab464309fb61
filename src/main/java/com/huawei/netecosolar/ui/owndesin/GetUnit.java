/*
 * Holds one shared set of station figures as display strings together with their units.
 * execUnitData turns raw power, energy and CO2 values into scaled numbers with a matching unit,
 * and maps the marker strings "NA" and "" to themselves with an empty unit. The income value is
 * stored as given, except "undefined" becomes "0". Callers read the results back through the
 * getters on the instance from getIntance.
 */
package com.huawei.netecosolar.ui.owndesin;

import java.math.BigDecimal;

public class GetUnit {

    /**
     * Created lazily by getIntance, or replaced through setIntance; both methods lock on the
     * class.
     */
    private static GetUnit intance;

    public String getCurrentPowerData() {
        return currentPowerData;
    }

    public void setCurrentPowerData(String currentPowerData) {
        this.currentPowerData = currentPowerData;
    }

    public String getTotalPowerData() {
        return totalPowerData;
    }

    public void setTotalPowerData(String totalPowerData) {
        this.totalPowerData = totalPowerData;
    }

    public String getDayPowerData() {
        return dayPowerData;
    }

    public void setDayPowerData(String dayPowerData) {
        this.dayPowerData = dayPowerData;
    }

    public String getCo2reduceData() {
        return co2reduceData;
    }

    public void setCo2reduceData(String co2reduceData) {
        this.co2reduceData = co2reduceData;
    }

    public String getIncomeData() {
        return incomeData;
    }

    public void setIncomeData(String incomeData) {
        this.incomeData = incomeData;
    }

    /**
     * Package-visible, so other classes in this package can read or write them directly as well as
     * through the getters.
     */
    String currentPowerData,totalPowerData,dayPowerData,co2reduceData,incomeData;

   /**
    * These defaults hold until execUnitData picks a unit from the size of a value.
    */
   String currentPowerUnit = "kW";

    String totalPowerUnit = "kWh";

    String dayPowerUnit = "kWh";

    String co2Unit = "kg";

    String incomeUnit = "";

    public static synchronized GetUnit getIntance() {
        if (intance == null) {
            intance = new GetUnit();
        }
        return intance;

    }

    //获取当前功率单位
    public String getCurrentPowerUnit() {
        return currentPowerUnit;
    }

    //设置当前功率单位
    public void setCurrentPowerUnit(String currentPowerUnit) {
        this.currentPowerUnit = currentPowerUnit;
    }

    //获取总电量单位
    public String getTotalPowerUnit() {
        return totalPowerUnit;
    }

    //设置总电量单位
    public void setTotalPowerUnit(String totalPowerUnit) {
        this.totalPowerUnit = totalPowerUnit;
    }


    //获取当日电量单位
    public String getDayPowerUnit() {
        return dayPowerUnit;
    }
    //设置当日电量单位
    public void setDayPowerUnit(String dayPowerUnit) {
        this.dayPowerUnit = dayPowerUnit;
    }
    //获取二氧化碳减排单位
    public String getCo2Unit() {
        return co2Unit;
    }
    //设置二氧化碳减排单位
    public void setCo2Unit(String co2Unit) {
        this.co2Unit = co2Unit;
    }
    //获取收益单位
    public String getIncomeUnit() {
        return incomeUnit;
    }
    //设置收益单位
    public void setIncomeUnit(String incomeUnit) {
        this.incomeUnit = incomeUnit;
    }

    public static synchronized void setIntance(GetUnit getUnit) {
        // Passing null installs a fresh instance with default units instead of leaving the field
        // null.
        GetUnit.intance = getUnit == null ? new GetUnit() : getUnit;
    }

    public  void execUnitData(String station_realkpi_currentPower,String station_realkpi_totalPower,String station_realkpi_dayPower,
                                              String station_realkpi_totalCo2,String incomeData){

        Float currentPower = null;
        Float totalPower = null;
        Float dayPower = null;
        Float totalCo2 = null;
        // Any input other than "NA" or "" must be a number that BigDecimal can parse, since it
        // reaches the constructor directly.
        if (!("NA").equals(station_realkpi_currentPower) && !("").equals(station_realkpi_currentPower)) {
            BigDecimal bignum = new BigDecimal(station_realkpi_currentPower);
            // 获取功率数值
            currentPower = Float.parseFloat(bignum.toPlainString());
            // For example, "2500000" becomes 2.5 GW and "2500" becomes 2.5 MW.
            if (currentPower >= 1000000) {
                currentPower = currentPower / 1000000;
                currentPowerUnit = "GW";
            }
            else if ((currentPower >= 1000)) {
                currentPower = currentPower / 1000;
                currentPowerUnit = "MW";

            }
            else if (currentPower < 1000) {
                currentPowerUnit = "kW";

            } else {
                if (("undefined").equals(station_realkpi_currentPower)) {
                    currentPowerData = "0";
                }
            }
        } else {
            // Only "NA" or "" reach this branch; "NA" is kept as text, and "" leaves both value
            // and unit empty.
            if (("NA").equals(station_realkpi_currentPower)) {
                currentPowerData = "NA";
                currentPowerUnit = "";
            } else {
                currentPowerData = "";
                currentPowerUnit = "";
            }
        }

        // 处理总发电量
        if (!("NA").equals(station_realkpi_totalPower) && !("").equals(station_realkpi_totalPower)) {
            // 获取总发电量数值
            BigDecimal bignum = new BigDecimal(station_realkpi_totalPower);
            totalPower = Float.parseFloat(bignum.toPlainString());
            // For example, "1500000" kWh becomes 1.5 GWh and "1500" becomes 1.5 MWh.
            if (totalPower >= 1000000) {
                totalPower = totalPower / 1000000;
                totalPowerUnit = "GWh";
            }
            else if ((totalPower >= 1000)) {
                totalPower = totalPower / 1000;
                totalPowerUnit = "MWh";

            }
            else if ((totalPower < 1000) && (totalPower >= 0)) {
                totalPowerUnit = "kWh";

            } else {
                if (("undefined").equals(station_realkpi_totalPower)) {
                    totalPowerData = "0";
                }
            }
        } else {
            if (("NA").equals(station_realkpi_totalPower)) {
                totalPowerData = "NA";
                totalPowerUnit = "";
            } else {
                totalPowerData = "";
                totalPowerUnit = "";
            }
        }

        // 处理日发电量
        if (!("NA").equals(station_realkpi_dayPower) && !("").equals(station_realkpi_dayPower)) {
            // 获取日发电量数值
            BigDecimal bignum = new BigDecimal(station_realkpi_dayPower);
            dayPower = Float.parseFloat(bignum.toPlainString());
            if (dayPower >= 1000000) {
                dayPower = dayPower / 1000000;
                dayPowerUnit = "GWh";
            }
            else if ((dayPower >= 1000)) {
                dayPower = dayPower / 1000;
                dayPowerUnit = "MWh";

            }
            else if ((dayPower < 1000) && (dayPower >= 0)) {
                dayPowerUnit = "kWh";
            } else {
                if (("undefined").equals(station_realkpi_dayPower)) {
                    dayPowerData = "0";
                }
            }
        } else {
            if (("NA").equals(station_realkpi_dayPower)) {
                dayPowerData = "NA";
                dayPowerUnit = "";
            } else {
                dayPowerData = "";
                dayPowerUnit = "";
            }

        }

        // 处理二氧化碳减排
        if (!("NA").equals(station_realkpi_totalCo2) && !("").equals(station_realkpi_totalCo2)) {
            // 获取二氧化碳减排数值
            BigDecimal bignum = new BigDecimal(station_realkpi_totalCo2);
            totalCo2 = Float.parseFloat(bignum.toPlainString());
            // Mass is scaled the same way: "2500" kg becomes 2.5 t and "2500000" becomes 2.5 kt.
            if (totalCo2 >= 1000000) {
                totalCo2 = totalCo2 / 1000000;
                co2Unit = "kt";
            }
            else if ((totalCo2 >= 1000)) {
                totalCo2 = totalCo2 / 1000;
                co2Unit = "t";

            }
            else if ((totalCo2 < 1000) && (totalCo2 >= 0)) {
                co2Unit = "kg";
            } else {
                if (("undefined").equals(station_realkpi_totalCo2)) {
                    co2reduceData = "0";
                }

            }
        } else {
            if (("NA").equals(station_realkpi_totalCo2)) {
                co2reduceData = "NA";
                co2Unit = "";
            } else {
                co2reduceData = "";
                co2Unit = "";
            }

        }

        // Formatting runs after all units are chosen; the scaled float is rounded half up to three
        // places, so "123.4567" gives "123.457" and 2.5 gives "2.500".
        if (!("NA").equals(station_realkpi_currentPower) && !("").equals(station_realkpi_currentPower)) {

            currentPowerData =  new BigDecimal(String.valueOf(currentPower)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        }
        if (!("NA").equals(station_realkpi_totalPower) && !("").equals(station_realkpi_totalPower)) {

            totalPowerData = new BigDecimal(String.valueOf(totalPower)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();

        }
        if (!("NA").equals(station_realkpi_dayPower) && !("").equals(station_realkpi_dayPower)) {

            dayPowerData =  new BigDecimal(String.valueOf(dayPower)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        }
        if (!("NA").equals(station_realkpi_totalCo2) && !("").equals(station_realkpi_totalCo2)) {

            co2reduceData =  new BigDecimal(String.valueOf(totalCo2)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        }
        if(("undefined").equals(incomeData)){
             incomeData = "0";
        }else if (("NA").equals(incomeData)) {
            // The unit is cleared for "NA"; the line after this block then stores "NA" again from
            // the parameter, so the result is the same.
            this.incomeData = "NA";
            incomeUnit = "";
        }
        this.incomeData = incomeData;
    }


}
