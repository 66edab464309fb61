/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings that the x and y axes share, read by the chart when it draws. Text size is in dp.
 */
public abstract class AxisBase {

    private boolean drawGridLines = true;

    private float textSize = 10f;

    private int textColor = Color.BLACK;

    private int axisLineColor = Color.GRAY;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }
}
