/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The line series of a chart.
 */
public class LineData extends ChartData<LineDataSet> {

    /**
     * No x labels; used inside a CombinedData, which holds them.
     */
    public LineData() {
        super(null, null);
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
