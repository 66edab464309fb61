/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Collections;
import java.util.List;

/**
 * A chart of line series. Drag and zoom are not drawn by this stand-in; their settings are only kept.
 */
public class LineChart extends BaseChart {

    private LineData data;

    private boolean dragEnabled = true;

    private boolean scaleEnabled = true;

    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until data is set, and after clear().
     */
    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        dataChanged();
    }

    public void clear() {
        data = null;
        dataChanged();
    }

    /**
     * Shown at the touched point.
     */
    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void animateX(int durationMillis) {
        animatePhases(durationMillis, 0);
    }

    public void setDescriptionTextSize(float size) {
        this.descriptionTextSize = size;
    }

    public void setDescriptionColor(int color) {
        this.descriptionColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected List<String> getXLabels() {
        return data == null ? null : data.getXVals();
    }

    @Override
    protected List<BarDataSet> getBarDataSets() {
        return Collections.emptyList();
    }

    @Override
    protected List<LineDataSet> getLineDataSets() {
        return data == null ? Collections.<LineDataSet>emptyList() : data.getDataSets();
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawLines(canvas, getLineDataSets());
    }
}
