/*
 * Draws a combined bar-and-line chart on an MPAndroidChart CombinedChart from a ShowCombine:
 * showCombinedChart styles the chart and axes, then plots bars on the left axis and a line on the
 * right. Before plotting, each series is scaled by its peak value. The divisor and unit go into
 * the left or right fields, and the axis maximum is recalculated, so callers read units and maxima
 * through the getters after the call. The constructor caches the three axes once, so all later
 * styling targets the chart it was given.
 */
package com.huawei.netecosolar.impl;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.ShowCombine;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.CustomMaxNumberUtil;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartManager {

    MultiScreenTool mst = MultiScreenTool.singleTonHolizontal();
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private CombinedChart mCombinedChart;
    private List<String> xAxisValues;

    /**
     * Both start at 4 and are overwritten each time a bar or line series is scaled.
     */
    private int maxLeftYAxiValue = 4;
    private int maxRightYAxiValue = 4;

    private String preLeftUnit;

    private String preRightUnit;

    private String leftUnit;
    private String rightUnit;
    /**
     * Divisor for bar values: 1, 1000 or 1000000 once a bar series has been built, and 0 before
     * that.
     */
    private int leftBilieValue;
    private int rightBilieValue;

    public int getMaxLeftYAxiValue() {
        return maxLeftYAxiValue;
    }

    public void setMaxLeftYAxiValue(int maxLeftYAxiValue) {
        this.maxLeftYAxiValue = maxLeftYAxiValue;
    }

    public int getMaxRightYAxiValue() {
        return maxRightYAxiValue;
    }

    public void setMaxRightYAxiValue(int maxRightYAxiValue) {
        this.maxRightYAxiValue = maxRightYAxiValue;
    }

    public String getPreLeftUnit() {
        return preLeftUnit;
    }

    public void setPreLeftUnit(String preLeftUnit) {
        this.preLeftUnit = preLeftUnit;
    }

    public void setPreRightUnit(String preRightUnit) {
        this.preRightUnit = preRightUnit;
    }

    public String getPreRightUnit() {
        return preRightUnit;
    }

    public String getLeftUnit() {
        return leftUnit;
    }

    public void setLeftUnit(String leftUnit) {
        this.leftUnit = leftUnit;
    }

    public String getRightUnit() {
        return rightUnit;
    }

    public void setRightUnit(String rightUnit) {
        this.rightUnit = rightUnit;
    }

    public int getLeftBilieValue() {
        return leftBilieValue;
    }

    public void setLeftBilieValue(int leftBilieValue) {
        this.leftBilieValue = leftBilieValue;
    }

    public int getRightBilieValue() {
        return rightBilieValue;
    }

    public void setRightBilieValue(int rightBilieValue) {
        this.rightBilieValue = rightBilieValue;
    }

    public CombinedChartManager(CombinedChart combinedChart) {
        this.mCombinedChart = combinedChart;
        leftAxis = mCombinedChart.getAxisLeft();
        rightAxis = mCombinedChart.getAxisRight();
        xAxis = mCombinedChart.getXAxis();
    }

    /**
     * Runs on every showCombinedChart call, so the styling is reapplied each time; the draw order
     * paints bars first, so the line lies over them.
     */
    private void initChart(boolean showBar, boolean showLine) {
        mCombinedChart.setDescription("");
        // draw bars behind lines
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        //背景
        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        mCombinedChart.setDrawBorders(false);
        Legend lengend = mCombinedChart.getLegend();
        lengend.setWordWrapEnabled(true);
        lengend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        setYAxisAttritude(showBar, showLine);
    }

    private void setYAxisAttritude(boolean showBar, boolean showLine) {
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setGridColor(Color.rgb(229, 229, 229));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setAxisMinValue(0);
        // Eight left-axis labels when bars are shown, otherwise a single label.
        leftAxis.setLabelCount(showBar ? 8 : 1, false);
        leftAxis.setTextSize(mst.adjustX(10));
        leftAxis.setAxisLineColor(Color.rgb(229, 229, 229));
        leftAxis.setTextColor(Color.rgb(255, 153, 51));
        leftAxis.setAxisLineWidth(0.5f);
        // Without line data the right axis is hidden, and the settings below are still applied to
        // it.
        if (!showLine) {
            rightAxis.setEnabled(false);
        }
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setGridColor(Color.rgb(229, 229, 229));
        rightAxis.setGridLineWidth(0.5f);
        rightAxis.setAxisMinValue(0);
        rightAxis.setLabelCount(8, false);
        rightAxis.setTextSize(mst.adjustX(10));
        rightAxis.setAxisLineWidth(0.5f);
        rightAxis.setTextColor(Color.rgb(238, 83, 79));
        rightAxis.setAxisLineColor(Color.rgb(229, 229, 229));
    }

    /**
     * Only the size of the list is used here; the label text itself comes from the CombinedData
     * built in showCombinedChart.
     */
    public void setXAxis(List<String> list) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Above 15 labels every other label is skipped; for example, 24 hourly labels draw 12.
        if (list.size() > 15) {
            xAxis.setLabelsToSkip(1);
        }
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(mst.adjustX(10));
        xAxis.setTextColor(Color.rgb(153, 153, 153));
        xAxis.setAxisLineColor(Color.rgb(229, 229, 229));
        mCombinedChart.invalidate();
    }


    /**
     * 生成一个数据
     *
     * @return
     */
    private LineData getLineData(List<Float> y, String name, int color) {

        // Scaling must run first because it sets rightBilieValue, which every entry divides by.
        // The x index is the list position, so y values line up with the x labels by order.
        LineData mLineData = new LineData();
        //除以目标数量级
        dealWithRightYAxiValueBiLie(y);
        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        for (int i = 0; i < y.size(); i++) {
            Entry entry = new Entry(y.get(i) / rightBilieValue,i);
            entries1.add(entry);
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, name);
        lineDataSet1.setColor(color);
        lineDataSet1.setCircleColor(color);
        lineDataSet1.setValueTextColor(color);
        lineDataSet1.setCircleSize(1f);
        //无值，不显示
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setValueTextSize(10f);
        lineDataSet1.setDrawFilled(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleSize(4f);
        // Binds the line to the right axis, whose unit comes from dealWithRightYAxiValueBiLie.
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        mLineData.addDataSet(lineDataSet1);
        return mLineData;
    }

    private BarData getBarData(List<Float> y, String name, int color) {

        BarData mBarData = new BarData();
        //除以目标数量级
        dealWithLeftYAxiValueBiLie(y);
        // Follows the same order as the line: dealWithLeftYAxiValueBiLie sets leftBilieValue
        // before the entries divide by it.
        ArrayList<BarEntry> entryArrayList = new ArrayList<>();
        for (int i = 0; i < y.size(); i++) {
            entryArrayList.add(new BarEntry(y.get(i) / leftBilieValue,i));
        }
        BarDataSet barDataSet = new BarDataSet(entryArrayList, name);
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(10f);
        barDataSet.setValueTextColor(color);
        //无值，不显示
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Needs xAxisValues set beforehand. With fewer than 4 labels the bar gap is 100 minus 10
        // per label, so 2 labels give 80 percent and 3 give 70; from 4 labels on it stays at 70.
        int percent = xAxisValues.size() < 4 ? (100 - xAxisValues.size() * 10) : 70;
        barDataSet.setBarSpacePercent(percent);
        mBarData.addDataSet(barDataSet);
        return mBarData;
    }

    /**
     * Finds the series peak starting from 0, so an empty or all-negative list counts as a peak of
     * 0 and falls into the kWh case.
     */
    private void dealWithLeftYAxiValueBiLie(List<Float> y) {
        float max = 0f;
        for (int i = 0; i < y.size(); i++) {
            float value = y.get(i);
            if (value > max) {
                max = value;
            }
        }
        // The axis maximum from the unscaled peak; it stands only when no scaling applies and is
        // replaced below otherwise.
        int maxLeftT = CustomMaxNumberUtil.getCustomMaxNumber(max);
        setMaxLeftYAxiValue(maxLeftT);
        // A maximum of exactly 1000 keeps divisor 1 and unit "kWh"; one of 1000000 takes "GWh".
        if (max > 1000 && max < 1000000
                ) {
            // A peak of 2500 falls here: bars become 2.5 MWh and the axis maximum is recomputed
            // from 2.5.
            leftBilieValue = 1000;
            leftUnit = "MWh";
        } else if (max >= 1000000) {
            leftBilieValue = 1000000;
            leftUnit = "GWh";
        } else {
            leftBilieValue = 1;
            leftUnit = "kWh";
        }
        // With divisor 1, the maximum taken from the raw peak is kept.
        if (leftBilieValue == 1) {
            return;
        }
        if (leftBilieValue != 0) {
            float value = max / leftBilieValue;
            int maxT = CustomMaxNumberUtil.getCustomMaxNumber(value);
            setMaxLeftYAxiValue(maxT);
        }
    }

    /**
     * 处理单位
     *
     * @param y
     */
    private void dealWithRightYAxiValueBiLie(List<Float> y) {
        // Mirrors the left-axis scaling but with bare prefixes as units: empty, k or M. For
        // example, a peak of 3500000 divides by 1000000 with unit M, giving 3.5 as the highest
        // point.
        float max = 0f;
        for (int i = 0; i < y.size(); i++) {
            float value = y.get(i);
            if (value > max) {
                max = value;
            }
        }
        int maxRightT = CustomMaxNumberUtil.getCustomMaxNumber(max);
        setMaxRightYAxiValue(maxRightT);
        if (max > 1000 && max < 1000000) {
            rightBilieValue = 1000;
            rightUnit = "k";
        } else if (max >= 1000000) {
            rightBilieValue = 1000000;
            rightUnit = "M";
        } else {
            rightBilieValue = 1;
            rightUnit = "";
        }
        if (rightBilieValue == 1) {
            return;
        }
        if (rightBilieValue != 0) {
            float value = max / rightBilieValue;
            int maxT = CustomMaxNumberUtil.getCustomMaxNumber(value);
            setMaxRightYAxiValue(maxT);
        }
    }

    /**
     * 内部调用这个公共方法，展示数据
     *
     * @param showCombine
     */
    public void showCombinedChart(ShowCombine showCombine) {
        //默认没有数据
        boolean noBarData = showCombine.getBarChartY() == null || showCombine.getBarChartY().isEmpty();
        boolean noLineData = showCombine.getLineChartY() == null || showCombine.getLineChartY().isEmpty();

        // Passing which series exist lets the axis styling hide the right axis or cut the left
        // labels to one.
        initChart(!noBarData, !noLineData);
        setXAxis(showCombine.getxAxisValues());
        // Must be stored before getBarData runs, because it reads the label count to set the bar
        // spacing.
        xAxisValues = showCombine.getxAxisValues();

        // Both data sets share these labels, and entries are matched to them by list position.
        CombinedData data = new CombinedData(showCombine.getxAxisValues());

        // A null or empty series is simply left out of the combined data.
        if (!noBarData) {
            data.setData(getBarData(showCombine.getBarChartY(), showCombine.getBarName(), showCombine.getBarColor()));
        }
        if (!noLineData) {
            data.setData(getLineData(showCombine.getLineChartY(), showCombine.getLineName(), showCombine.getLineColor()));
        }

        mCombinedChart.setData(data);

        String nodataT = MyApplication.getInstance().getResources()
                .getString(R.string.no_data_2);
        mCombinedChart.setNoDataText(nodataT);
        // 不允许双击缩放
        mCombinedChart.setDoubleTapToZoomEnabled(false);
        //不允许高亮
        data.setHighlightEnabled(false);
        // Redraws, then animates both axes over 500 ms.
        mCombinedChart.invalidate();
        mCombinedChart.animateXY(500, 500 );
    }

    /**
     * Removes the chart's data; a later showCombinedChart rebuilds everything, including axis
     * styling.
     */
    public void clearChart(){
        mCombinedChart.clear();
    }


}
