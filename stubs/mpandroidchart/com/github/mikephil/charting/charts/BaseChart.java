/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws x labels, a left and a right y axis, bars and lines, a legend and a description. Each
 * series is scaled to the plot height against the y axis it depends on, which runs from 0 (or a
 * set minimum) to its largest value. Touching the plot marks the touched x index of the first line
 * series that allows it and shows the marker view there. Text sizes and widths are set in dp.
 */
public abstract class BaseChart extends View {

    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);

    private static final int BAR_SHADOW_COLOR = Color.rgb(215, 215, 215);

    private static final int X_GRID_COLOR = Color.GRAY;

    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);

    /**
     * Gap between the parts of the chart, in dp.
     */
    private static final float OFFSET_DP = 5f;

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    private final Legend legend = new Legend();

    /**
     * An empty description here means no description is drawn by default, unlike the library,
     * whose chart starts with the text "Description" unless setDescription("") is called.
     */
    private String description = "";

    protected float descriptionTextSize = 9f;

    protected int descriptionColor = Color.BLACK;

    /**
     * With this empty default nothing is drawn while the chart has no data, unlike the library,
     * which shows a "No chart data available." message until setNoDataText changes it.
     */
    private String noDataText = "";

    private boolean drawGridBackground = true;

    private boolean drawBorders;

    protected boolean touchEnabled = true;

    protected MarkerView markerView;

    private Highlight highlight;

    /**
     * Animation progress: share of the x indexes drawn, and factor on every value.
     */
    private float phaseX = 1f;

    private float phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private final DecimalFormat format = new DecimalFormat("0.##");

    /**
     * Plot area of the last draw; touches are mapped through it.
     */
    private final RectF content = new RectF();

    private int xCount;

    private AxisRange leftRange;

    private AxisRange rightRange;

    /**
     * Value span of a y axis and the values its labels and grid lines sit at.
     */
    private static final class AxisRange {
        float min;
        float max;
        float[] labels;
    }

    public BaseChart(Context context) {
        super(context);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The x labels, or null when the chart holds no data.
     */
    protected abstract List<String> getXLabels();

    protected abstract List<BarDataSet> getBarDataSets();

    protected abstract List<LineDataSet> getLineDataSets();

    /**
     * Draws the series with drawBars/drawLines.
     */
    protected abstract void drawData(Canvas canvas);

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Shown instead of the chart while it holds no data.
     */
    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    /**
     * Drops the touched point and redraws; called when the data is set or cleared.
     */
    protected void dataChanged() {
        highlight = null;
        invalidate();
    }

    /**
     * Grows the drawn x share and/or the values from 0 to full over the given times (0 = no
     * animation on that axis).
     */
    protected void animatePhases(int xMillis, int yMillis) {
        if (xMillis > 0) {
            startPhase(xMillis, true);
        }
        if (yMillis > 0) {
            startPhase(yMillis, false);
        }
    }

    private void startPhase(int millis, final boolean onX) {
        if (onX) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (onX) {
                    phaseX = value;
                } else {
                    phaseY = value;
                }
                invalidate();
            }
        });
        animator.start();
    }

    private List<DataSet<? extends Entry>> allSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        sets.addAll(getBarDataSets());
        sets.addAll(getLineDataSets());
        return sets;
    }

    private boolean hasData() {
        if (getXLabels() == null) {
            return false;
        }
        for (DataSet<? extends Entry> set : allSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float textHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        List<String> labels = getXLabels();
        xCount = labels.size();
        for (DataSet<? extends Entry> set : allSets()) {
            for (Entry e : set.getEntries()) {
                xCount = Math.max(xCount, e.getXIndex() + 1);
            }
        }
        leftRange = range(axisLeft, YAxis.AxisDependency.LEFT);
        rightRange = range(axisRight, YAxis.AxisDependency.RIGHT);

        float offset = dp(OFFSET_DP);
        float legendHeight = drawLegend(null, 0f);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? textHeight() + offset : 0f;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Room above the plot for the upper half of the top y label.
        float topRoom = Math.max(offset,
                Math.max(yLabelHeight(axisLeft, leftRange), yLabelHeight(axisRight, rightRange)) / 2);
        content.set(getPaddingLeft() + offset + yLabelWidth(axisLeft, leftRange),
                getPaddingTop() + (xOnTop ? offset + xLabelHeight : topRoom),
                getWidth() - getPaddingRight() - offset - yLabelWidth(axisRight, rightRange),
                getHeight() - getPaddingBottom() - offset - legendHeight - (xOnTop ? 0f : xLabelHeight));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        drawYGrid(canvas, axisLeft, leftRange);
        drawYGrid(canvas, axisRight, rightRange);
        drawXAxis(canvas, labels, xOnTop);
        drawData(canvas);
        Entry marked = highlightedEntry();
        if (marked != null) {
            LineDataSet set = getLineDataSets().get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(set.getHighLightColor());
            float x = xPos(marked.getXIndex());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        drawYAxis(canvas, axisLeft, leftRange, true);
        drawYAxis(canvas, axisRight, rightRange, false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas, content.bottom + (xOnTop ? 0f : xLabelHeight) + offset);
        if (!TextUtils.isEmpty(description)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(descriptionColor);
            paint.setTextSize(dp(descriptionTextSize));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - offset,
                    getHeight() - getPaddingBottom() - offset, paint);
        }
        if (marked != null && markerView != null) {
            drawMarker(canvas, marked);
        }
    }

    private void drawNoData(Canvas canvas) {
        if (TextUtils.isEmpty(noDataText)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(NO_DATA_COLOR);
        paint.setTextSize(dp(12f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /**
     * The y span of the series on one side, or null when no series depends on that side.
     */
    private AxisRange range(YAxis axis, YAxis.AxisDependency side) {
        boolean any = false;
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : allSets()) {
            if (set.getAxisDependency() != side) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                any = true;
                dataMin = Math.min(dataMin, e.getVal());
                dataMax = Math.max(dataMax, e.getVal());
            }
        }
        if (!any) {
            return null;
        }
        AxisRange r = new AxisRange();
        r.min = axis.isAxisMinCustom() ? axis.getAxisMinValue() : Math.min(0f, dataMin);
        // The top of the range is the largest value itself, unlike the library's YAxis, which by
        // default leaves 10 percent of the range free above the data.
        r.max = Math.max(dataMax, r.min);
        if (r.max - r.min <= 0) {
            r.max = r.min + 1f;
        }
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            r.labels = new float[count];
            for (int i = 0; i < count; i++) {
                r.labels[i] = count == 1 ? r.min : r.min + (r.max - r.min) * i / (count - 1);
            }
            return r;
        }
        // Round steps: the span is widened to whole steps so the top label sits at or above the data.
        double step = niceStep((r.max - r.min) / count);
        if (!axis.isAxisMinCustom()) {
            r.min = (float) (Math.floor(r.min / step) * step);
        }
        r.max = (float) (r.min + Math.ceil((r.max - r.min) / step - 1e-6) * step);
        if (r.max <= r.min) {
            r.max = (float) (r.min + step);
        }
        int n = (int) Math.round((r.max - r.min) / step) + 1;
        r.labels = new float[n];
        for (int i = 0; i < n; i++) {
            r.labels[i] = (float) (r.min + i * step);
        }
        return r;
    }

    /**
     * raw rounded up to 1, 2, 2.5 or 5 times a power of ten.
     */
    private static double niceStep(double raw) {
        if (raw <= 0) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double factor = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 2.5 ? 2.5 : norm <= 5 ? 5 : 10;
        return factor * magnitude;
    }

    private float yLabelWidth(YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || r == null) {
            return 0f;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : r.labels) {
            widest = Math.max(widest, paint.measureText(format.format(value)));
        }
        return widest + dp(OFFSET_DP);
    }

    private float yLabelHeight(YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || r == null) {
            return 0f;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        return textHeight();
    }

    private AxisRange rangeFor(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
    }

    private float valueY(float value, AxisRange r) {
        return content.bottom - (value - r.min) / (r.max - r.min) * content.height();
    }

    private float xPos(int index) {
        return content.left + content.width() / xCount * (index + 0.5f);
    }

    private boolean visible(Entry e) {
        return e.getXIndex() < xCount * phaseX;
    }

    private void drawYGrid(Canvas canvas, YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled() || r == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        for (float value : r.labels) {
            float y = valueY(value, r);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, AxisRange r, boolean left) {
        if (!axis.isEnabled() || r == null) {
            return;
        }
        float x = left ? content.left : content.right;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x, content.top, x, content.bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textX = left ? x - dp(OFFSET_DP) / 2 : x + dp(OFFSET_DP) / 2;
        for (float value : r.labels) {
            canvas.drawText(format.format(value), textX, valueY(value, r) - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Axis line, grid lines and labels of the x axis. Without a fixed skip, labels are thinned so
     * that spaceBetweenLabels characters stay free between neighbours.
     */
    private void drawXAxis(Canvas canvas, List<String> labels, boolean onTop) {
        float slot = content.width() / xCount;
        paint.setTextSize(dp(xAxis.getTextSize()));
        int step = xAxis.getLabelsToSkip() + 1;
        if (xAxis.getLabelsToSkip() < 0) {
            float widest = 0f;
            for (String label : labels) {
                widest = label == null ? widest : Math.max(widest, paint.measureText(label));
            }
            float needed = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("0");
            step = Math.max(1, (int) Math.ceil(needed / slot));
        }

        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(X_GRID_COLOR);
            paint.setStrokeWidth(dp(1f));
            for (int i = 0; i < xCount; i += step) {
                canvas.drawLine(xPos(i), content.top, xPos(i), content.bottom, paint);
            }
        }

        float lineY = onTop ? content.top : content.bottom;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(dp(1f));
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);

        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float offset = dp(OFFSET_DP);
        float baseline = onTop ? content.top - offset - fm.descent : content.bottom + offset - fm.ascent;
        for (int i = 0; i < labels.size(); i += step) {
            String label = labels.get(i);
            if (label == null) {
                continue;
            }
            float x = xPos(i);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(label) / 2;
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            }
            canvas.drawText(label, x, baseline, paint);
        }
    }

    /**
     * Draws the bars of all sets side by side in each x slot; the shadow fills the bar's column.
     */
    protected void drawBars(Canvas canvas, List<BarDataSet> sets, boolean shadow) {
        float slot = content.width() / xCount;
        int n = sets.size();
        for (int k = 0; k < n; k++) {
            BarDataSet set = sets.get(k);
            AxisRange r = rangeFor(set);
            float group = slot * (1f - set.getBarSpacePercent() / 100f);
            float barWidth = group / n;
            float base = valueY(Math.max(r.min, Math.min(0f, r.max)), r);
            for (BarEntry e : set.getEntries()) {
                if (!visible(e)) {
                    continue;
                }
                float left = xPos(e.getXIndex()) - group / 2 + k * barWidth;
                paint.setStyle(Paint.Style.FILL);
                if (shadow) {
                    paint.setColor(BAR_SHADOW_COLOR);
                    canvas.drawRect(left, content.top, left + barWidth, content.bottom, paint);
                }
                float top = valueY(e.getVal() * phaseY, r);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, left + barWidth / 2, Math.min(top, base));
                }
            }
        }
    }

    /**
     * Draws each set as a straight or cubic line through its points, with optional fill below,
     * circles and values.
     */
    protected void drawLines(Canvas canvas, List<LineDataSet> sets) {
        for (LineDataSet set : sets) {
            AxisRange r = rangeFor(set);
            List<Entry> points = new ArrayList<Entry>();
            for (Entry e : set.getEntries()) {
                if (visible(e)) {
                    points.add(e);
                }
            }
            int m = points.size();
            if (m == 0) {
                continue;
            }
            float[] xs = new float[m];
            float[] ys = new float[m];
            for (int i = 0; i < m; i++) {
                xs[i] = xPos(points.get(i).getXIndex());
                ys[i] = valueY(points.get(i).getVal() * phaseY, r);
            }
            path.reset();
            path.moveTo(xs[0], ys[0]);
            float intensity = set.getCubicIntensity();
            for (int i = 1; i < m; i++) {
                if (set.isDrawCubicEnabled()) {
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, m - 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * intensity,
                            ys[i - 1] + (ys[i] - ys[before]) * intensity,
                            xs[i] - (xs[after] - xs[i - 1]) * intensity,
                            ys[i] - (ys[after] - ys[i - 1]) * intensity,
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (m > 1) {
                if (set.isDrawFilledEnabled()) {
                    float base = valueY(Math.max(r.min, Math.min(0f, r.max)), r);
                    Path fill = new Path(path);
                    fill.lineTo(xs[m - 1], base);
                    fill.lineTo(xs[0], base);
                    fill.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(set.getLineWidth()));
                canvas.drawPath(path, paint);
            }
            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleSize()) : 0f;
            for (int i = 0; i < m; i++) {
                if (radius > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, points.get(i), xs[i], ys[i] - radius);
                }
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(format.format(e.getVal()), x, bottom - dp(2f), paint);
    }

    /**
     * Lays the legend out in rows from top (new rows only with word wrap) and draws it when canvas
     * is not null. Returns the height it takes.
     */
    private float drawLegend(Canvas canvas, float top) {
        if (!legend.isEnabled()) {
            return 0f;
        }
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        for (DataSet<? extends Entry> set : allSets()) {
            if (set.getLabel() != null) {
                sets.add(set);
            }
        }
        if (sets.isEmpty()) {
            return 0f;
        }
        float gap = dp(OFFSET_DP);
        float form = dp(legend.getFormSize());
        paint.setTextSize(dp(legend.getTextSize()));
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<DataSet<? extends Entry>>> rows = new ArrayList<List<DataSet<? extends Entry>>>();
        List<Float> rowWidths = new ArrayList<Float>();
        List<DataSet<? extends Entry>> row = new ArrayList<DataSet<? extends Entry>>();
        float rowWidth = 0f;
        for (DataSet<? extends Entry> set : sets) {
            float width = form + gap + paint.measureText(set.getLabel());
            if (!row.isEmpty() && legend.isWordWrapEnabled() && rowWidth + 2 * gap + width > maxWidth) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<DataSet<? extends Entry>>();
                rowWidth = 0f;
            }
            rowWidth += (row.isEmpty() ? 0f : 2 * gap) + width;
            row.add(set);
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float lineHeight = Math.max(form, textHeight());
        if (canvas != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < rows.size(); i++) {
                float rowTop = top + i * (lineHeight + gap / 2);
                float x = getPaddingLeft();
                if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {
                    x += (maxWidth - rowWidths.get(i)) / 2;
                } else if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT) {
                    x += maxWidth - rowWidths.get(i);
                }
                for (DataSet<? extends Entry> set : rows.get(i)) {
                    float formTop = rowTop + (lineHeight - form) / 2;
                    paint.setColor(set.getColor());
                    paint.setStyle(Paint.Style.FILL);
                    if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                        canvas.drawCircle(x + form / 2, formTop + form / 2, form / 2, paint);
                    } else if (legend.getForm() == Legend.LegendForm.LINE) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(dp(2f));
                        canvas.drawLine(x, formTop + form / 2, x + form, formTop + form / 2, paint);
                    } else {
                        canvas.drawRect(x, formTop, x + form, formTop + form, paint);
                    }
                    x += form + gap;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(set.getLabel(), x, rowTop + (lineHeight - textHeight()) / 2 - fm.ascent, paint);
                    x += paint.measureText(set.getLabel()) + 2 * gap;
                }
            }
        }
        return rows.size() * lineHeight + (rows.size() - 1) * gap / 2 + gap;
    }

    /**
     * The touched entry, or null when nothing is marked or the mark no longer fits the data.
     */
    private Entry highlightedEntry() {
        if (highlight == null) {
            return null;
        }
        List<LineDataSet> lines = getLineDataSets();
        if (highlight.getDataSetIndex() >= lines.size()) {
            return null;
        }
        LineDataSet set = lines.get(highlight.getDataSetIndex());
        Entry e = entryAt(set, highlight.getXIndex());
        return set.isHighlightEnabled() && e != null && visible(e) ? e : null;
    }

    private static Entry entryAt(LineDataSet set, int xIndex) {
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /**
     * Fills, measures and lays out the marker view, then draws it shifted by its offsets from the
     * marked point.
     */
    private void drawMarker(Canvas canvas, Entry e) {
        LineDataSet set = getLineDataSets().get(highlight.getDataSetIndex());
        float x = xPos(e.getXIndex());
        float y = valueY(e.getVal() * phaseY, rangeFor(set));
        markerView.refreshContent(e, highlight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        markerView.measure(unspecified, unspecified);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        canvas.save();
        canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
        markerView.draw(canvas);
        canvas.restore();
    }

    /**
     * Marks the touched x index on the first line series that allows it and has a point there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching only marks a line point in this stub, with no dragging or pinch zoom, which the
        // library's bar and line charts enable by default.
        boolean canMark = false;
        for (LineDataSet set : getLineDataSets()) {
            canMark |= set.isHighlightEnabled();
        }
        if (!touchEnabled || !canMark || !hasData() || content.width() <= 0 || xCount == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) ((event.getX() - content.left) / (content.width() / xCount));
            index = Math.max(0, Math.min(xCount - 1, index));
            highlight = null;
            List<LineDataSet> lines = getLineDataSets();
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).isHighlightEnabled() && entryAt(lines.get(i), index) != null) {
                    highlight = new Highlight(index, i);
                    break;
                }
            }
            invalidate();
        }
        return true;
    }
}
