/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A bar series.
 */
public class BarDataSet extends DataSet<BarEntry> {

    /**
     * Share of each x slot left empty around the bars, in percent.
     */
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public void setBarSpacePercent(float barSpacePercent) {
        this.barSpacePercent = barSpacePercent;
    }
}
