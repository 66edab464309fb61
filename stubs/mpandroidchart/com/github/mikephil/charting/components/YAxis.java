/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings of a left or right y axis, read by the chart when it draws. Text size and widths are in dp.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean enabled = true;

    private float axisMinValue;

    /**
     * False while the axis starts from the data (or 0, whichever is lower).
     */
    private boolean customAxisMin;

    private int gridColor = Color.GRAY;

    private float gridLineWidth = 1f;

    private int labelCount = 6;

    /**
     * True: exactly labelCount labels from the lowest to the highest value; false: at most about
     * labelCount labels on round steps.
     */
    private boolean forceLabels;

    private float axisLineWidth = 1f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
        this.customAxisMin = true;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(1, count);
        this.forceLabels = force;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }
}
