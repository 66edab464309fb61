/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Collections;
import java.util.List;

/**
 * A chart of bars and lines over the same x labels, drawn in the set draw order. Double-tap zoom is
 * not drawn by this stand-in; its setting is only kept.
 */
public class CombinedChart extends BaseChart {

    public enum DrawOrder {
        BAR, LINE
    }

    private CombinedData data;

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    private boolean drawBarShadow;

    private boolean doubleTapToZoomEnabled = true;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until data is set, and after clear().
     */
    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
        dataChanged();
    }

    public void clear() {
        data = null;
        dataChanged();
    }

    /**
     * Kinds drawn first come first; a kind left out is not drawn.
     */
    public void setDrawOrder(DrawOrder[] order) {
        this.drawOrder = order;
    }

    /**
     * Whether each bar's whole column is shaded behind it.
     */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void animateXY(int xMillis, int yMillis) {
        animatePhases(xMillis, yMillis);
    }

    @Override
    protected List<String> getXLabels() {
        return data == null ? null : data.getXVals();
    }

    @Override
    protected List<BarDataSet> getBarDataSets() {
        if (data == null || data.getBarData() == null) {
            return Collections.emptyList();
        }
        return data.getBarData().getDataSets();
    }

    @Override
    protected List<LineDataSet> getLineDataSets() {
        if (data == null || data.getLineData() == null) {
            return Collections.emptyList();
        }
        return data.getLineData().getDataSets();
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder kind : drawOrder) {
            if (kind == DrawOrder.BAR) {
                drawBars(canvas, getBarDataSets(), drawBarShadow);
            } else {
                drawLines(canvas, getLineDataSets());
            }
        }
    }
}
