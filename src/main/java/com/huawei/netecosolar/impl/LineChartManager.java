/*
 * Draws one power series on an MPAndroidChart LineChart and picks a kW, MW or GW unit from the
 * largest value, dividing every point by the matching factor. showChart is the entry point: it
 * styles the chart and builds the data set, and building the data set sets the scale factor, the
 * unit and the rounded axis maximum as shared fields. It then passes the unit and x labels to the
 * marker view, styles both axes and starts an animation. The unit and maximum stay in fields, so
 * callers can read them through the getters after showChart returns.
 */
package com.huawei.netecosolar.impl;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.MyMarkerView;
import com.huawei.netecosolar.ui.tools.CustomMaxNumberUtil;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

import java.util.ArrayList;
import java.util.List;

public class LineChartManager {


    private LineChart lineChart;
    /**
     * Scales text sizes to the screen; both axes pass their label size through adjustX.
     */
    MultiScreenTool mst=MultiScreenTool.singleTonHolizontal();
    /**
     * Divisor applied to every y value. Only dealWithLeftYAxiValueBiLie sets it, to 1, 1000 or
     * 1000000, and it is 0 until the first showChart call.
     */
    private int leftBilieValue;
    /**
     * Rounded axis maximum. After showChart it is expressed in the chosen unit, and
     * CustomMaxNumberUtil decides the rounding.
     */
    private int maxLeftYAxiValue;


    /**
     * Unit label matching leftBilieValue; it is null until showChart runs.
     */
    private String leftUnit;


    public int getMaxLeftYAxiValue() {
        return maxLeftYAxiValue;
    }

    public void setMaxLeftYAxiValue(int maxLeftYAxiValue) {
        this.maxLeftYAxiValue = maxLeftYAxiValue;
    }

    public LineChartManager(LineChart mLineChart) {
        lineChart = mLineChart;
    }

    public void showChart(Context mContext, List<String> xAxisValues, List<Float> yAxisValues, String description, String unit) {
        initchart(mContext, description);
        LineData data = setLineData(mContext, xAxisValues, yAxisValues, unit);
        lineChart.setData(data);

        // leftUnit is read here, so this must stay after setLineData, which sets it. Moving it
        // earlier would give the marker a null or stale unit.
        MyMarkerView myMarkerView = new MyMarkerView(mContext, R.layout.chart_marker_view, leftUnit, xAxisValues);
        lineChart.setMarkerView(myMarkerView);

        setXAxis();
        setYAxis();
        String noData = MyApplication.getInstance().getResources().getString(R.string.no_data_2);
        lineChart.setNoDataText(noData);
        // Animates along the x axis over 1500 ms.
        lineChart.animateX(1500);
    }

    public void setXAxis() {
        XAxis xAxis = lineChart.getXAxis();//x轴的标示
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(mst.adjustX(10));
        xAxis.setTextColor(Color.rgb(153, 153, 153));
        // Label spacing grows with screen density; for example, a density of 3.0 gives 6 after
        // truncation to int.
        int intervalCount = (int) (2 * (MyApplication.getAppContext().getResources().getDisplayMetrics().density));
        xAxis.setSpaceBetweenLabels(intervalCount);
        xAxis.setAxisLineColor(Color.rgb(229, 229, 229));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);//绘制标签  指x轴上的对应数值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
    }

    /**
     * Styles only the left axis, because initchart disables the right one and the data set is
     * bound to LEFT.
     */
    private void setYAxis() {
        YAxis axisLeft = lineChart.getAxisLeft();

        axisLeft.setDrawGridLines(true);
        axisLeft.setAxisMinValue(0f);
        axisLeft.setGridColor(Color.rgb(229, 229, 229));
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setAxisMinValue(0f);
        axisLeft.setTextSize(mst.adjustX(10));
        axisLeft.setAxisLineColor(Color.rgb(229, 229, 229));
        axisLeft.setTextColor(Color.rgb(255, 153, 51));
        axisLeft.setAxisLineWidth(0.5f);
    }

    private void initchart(Context context, String description) {
        lineChart.setDrawBorders(true);
        lineChart.setDescription(description);//描述文本
        lineChart.setDescriptionTextSize(16);
        lineChart.setDescriptionColor(context.getApplicationContext().getResources().getColor(R.color.txt_black));
        lineChart.setDrawGridBackground(false);
        // This later call wins over the setDrawBorders(true) above, so no border is drawn.
        lineChart.setDrawBorders(false);//禁止绘制图表边框的线
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽（整体拖拽）
        lineChart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
        lineChart.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        // The right axis is hidden because the single data set is bound to the left axis.
        lineChart.getAxisRight().setEnabled(false);
        //图例
        Legend mLegend = lineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setForm(Legend.LegendForm.SQUARE); // 样式
        mLegend.setWordWrapEnabled(true); //图例文本过长时自动换行
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER); // 位置
        mLegend.setFormSize(8f); // 图例形状大小
        mLegend.setTextSize(12f); // 字体大小
        mLegend.setEnabled(true);
    }

    private LineData setLineData(Context context, List<String> xAxisValues, List<Float> yAxisValues, String title) {
        // Must run first, because it sets leftBilieValue, which the loop below divides by, and
        // leftUnit.
        dealWithLeftYAxiValueBiLie(yAxisValues);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<Entry> yValueException = new ArrayList<Entry>();

        for (int i = 0; i < yAxisValues.size(); i++) {
            // Each point's x index is its list position, so it lines up with the label at the same
            // index in xAxisValues; for example, 2500 with factor 1000 is stored as 2.5.
            Entry entry = new Entry(yAxisValues.get(i) / leftBilieValue, i);
            yValueException.add(entry);
        }
        LineDataSet exceptionDataSet = new LineDataSet(yValueException, title);
        exceptionDataSet.setDrawValues(false);//不绘制点上的数字
        exceptionDataSet.setDrawCircles(true);
        exceptionDataSet.setHighlightEnabled(true);
        exceptionDataSet.setLineWidth(0.5f);
        exceptionDataSet.setCircleSize(0f);
        exceptionDataSet.setColor(Color.rgb(255, 153, 51));
        exceptionDataSet.setCircleColor(Color.rgb(255, 153, 51));

        exceptionDataSet.setHighLightColor(context.getApplicationContext().getResources().getColor(R.color.text_yellow));
        exceptionDataSet.setFillColor(Color.rgb(255, 153, 51));
        exceptionDataSet.setDrawCircleHole(false);

        exceptionDataSet.setFillAlpha(65);
        exceptionDataSet.setDrawFilled(true);
        exceptionDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        exceptionDataSet.setValueTextSize(14);
        exceptionDataSet.setCubicIntensity(0.2f);
        // Cubic drawing smooths the line between points with intensity 0.2.
        exceptionDataSet.setDrawCubic(true);
        dataSets.add(exceptionDataSet);
        LineData lineData = new LineData(xAxisValues, dataSets);
        return lineData;
    }

    public int getLeftBilieValue() {
        return leftBilieValue;
    }

    /**
     * 处理左边Y轴的最大值及单位比例
     */
    private void dealWithLeftYAxiValueBiLie(List<Float> yAxisValues) {
        // Starts at 0, so an empty list or one with only negative values gives a maximum of 0 and
        // takes the kW branch.
        float maxValue = 0f;
        for (int i = 0; i < yAxisValues.size(); i++) {
            float f = yAxisValues.get(i);
            if (f > maxValue) {
                maxValue = f;
            }
        }
        // This first maximum uses raw kW values and is kept only in the kW case; the other
        // branches overwrite it below.
        setMaxLeftYAxiValue(CustomMaxNumberUtil.getCustomMaxNumber(maxValue));
        // Above 1000 but below 1000000 selects MW, and 1000000 and above selects GW. Everything
        // else, including exactly 1000, stays in kW.
        if (maxValue > 1000 && maxValue < 1000 * 1000) {
            leftBilieValue = 1000;
            leftUnit = "MW";
        } else if (maxValue >= 1000 * 1000) {
            leftBilieValue = 1000 * 1000;
            leftUnit = "GW";
        } else {
            leftBilieValue = 1;
            leftUnit = "kW";
        }
        // kW needs no rescaling because the divisor is 1.
        if (leftBilieValue == 1) {
            return;
        }
        if (leftBilieValue != 0) {
            // For example, a maximum of 2500 becomes 2.5 before CustomMaxNumberUtil rounds it.
            setMaxLeftYAxiValue(CustomMaxNumberUtil.getCustomMaxNumber(maxValue / leftBilieValue));
        }
    }

    public String getLeftUnit() {
        return leftUnit;
    }
}
