/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars and lines sharing one list of x labels.
 */
public class CombinedData {

    private final List<String> xVals;

    private BarData barData;

    private LineData lineData;

    public CombinedData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    /**
     * Null until bars are set.
     */
    public BarData getBarData() {
        return barData;
    }

    public void setData(BarData barData) {
        this.barData = barData;
    }

    /**
     * Null until lines are set.
     */
    public LineData getLineData() {
        return lineData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    /**
     * Applies to the line series set so far; only lines are highlighted on touch.
     */
    public void setHighlightEnabled(boolean enabled) {
        if (lineData == null) {
            return;
        }
        for (LineDataSet set : lineData.getDataSets()) {
            set.setHighlightEnabled(enabled);
        }
    }
}
