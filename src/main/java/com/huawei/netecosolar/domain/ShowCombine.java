/*
 * Bundles the data for one combined chart: shared X labels, plus a bar series and a line series,
 * each with its own legend name and color. Nothing here checks that the Y lists match the X labels
 * in length, and nothing copies the lists. The drawing code reads them as they stand.
 */
package com.huawei.netecosolar.domain;

import java.util.List;

/**
 * Input of the combined bar and line chart. A null or empty Y list means that series is not
 * drawn.
 */
public class ShowCombine {

    /* X 轴标签*/
    private List<String> xAxisValues;

    /* 柱状图数据*/
    private List<Float> barChartY;

    /* 折线图数据*/
    private List<Float> lineChartY;

    private String barName;

    private String lineName;

    /**
     * A plain int color that stays 0 until it is set.
     */
    private int barColor;

    private int lineColor;

    /**
     * The lowercase x after get follows the field name, so a rename has to be made at every
     * caller.
     */
    public List<String> getxAxisValues() {
        return xAxisValues;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here.
     */
    public void setxAxisValues(List<String> xAxisValues) {
        this.xAxisValues = xAxisValues;
    }

    public List<Float> getBarChartY() {
        return barChartY;
    }

    public void setBarChartY(List<Float> barChartY) {
        this.barChartY = barChartY;
    }

    public List<Float> getLineChartY() {
        return lineChartY;
    }

    public void setLineChartY(List<Float> lineChartY) {
        this.lineChartY = lineChartY;
    }

    public String getBarName() {
        return barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
