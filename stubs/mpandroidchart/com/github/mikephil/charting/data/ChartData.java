/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and the series of one chart.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> xVals;

    private final List<T> dataSets = new ArrayList<T>();

    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        if (dataSets != null) {
            this.dataSets.addAll(dataSets);
        }
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
