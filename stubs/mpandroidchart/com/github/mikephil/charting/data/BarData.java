/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.data;

/**
 * The bar series of a chart; used inside a CombinedData, which holds the x labels.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData() {
        super(null, null);
    }
}
