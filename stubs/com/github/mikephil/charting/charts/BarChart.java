// Stand-in for MPAndroidChart's BarChart (see Chart.java): draws one plain bar per entry, x labels
// from the x axis' formatter, the left axis' limit lines and, for a touched bar, the marker. A touch
// on a bar highlights it (a second touch clears it). drawBar is the stand-in's own hook where
// MPAndroidChart has its renderer classes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    /** Share of each x slot that its bar fills. */
    private static final float BAR_WIDTH = 0.85f;

    private final YAxis axisLeft = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Geometry of the last draw, which touches are mapped back through.
    private float plotLeft;
    private float slotWidth;
    private float minX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics()));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        minX = Float.MAX_VALUE;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry entry = set.getEntryForIndex(i);
                    minX = Math.min(minX, entry.getX());
                    maxX = Math.max(maxX, entry.getX());
                    maxY = Math.max(maxY, entry.getY());
                }
            }
        }
        float textSize = textPaint.getTextSize();
        if (minX > maxX) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(getXAxis().getTextColor());
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // Limit lines stretch the value range here, so each stays inside the plot. MPAndroidChart
        // takes the axis range from the data alone, so a line above the tallest bar is clipped
        // away.
        for (LimitLine line : axisLeft.getLimitLines()) {
            maxY = Math.max(maxY, line.getLimit());
        }
        if (maxY <= 0f) {
            maxY = 1f;
        }
        plotLeft = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        slotWidth = (right - plotLeft) / (maxX - minX + 1f);

        float markerX = 0f;
        float markerY = 0f;
        BarEntry markerEntry = null;
        for (IBarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = plotLeft + (entry.getX() - minX + 0.5f) * slotWidth;
                float barTop = bottom - (bottom - top) * entry.getY() / maxY;
                drawBar(canvas, new RectF(center - slotWidth * BAR_WIDTH / 2f, barTop,
                        center + slotWidth * BAR_WIDTH / 2f, bottom), barPaint);
                if (highlighted != null && highlighted.getX() == entry.getX()) {
                    markerEntry = entry;
                    markerX = center;
                    markerY = barTop;
                }
            }
        }

        XAxis xAxis = getXAxis();
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1f, xAxis.getGranularity());
        // One label is drawn per granularity step, however many there are. MPAndroidChart also
        // caps the number of labels at the axis' label count, which is six by default.
        for (float x = minX; x <= maxX; x += step) {
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x) : String.valueOf((int) x);
            canvas.drawText(label, plotLeft + (x - minX + 0.5f) * slotWidth, bottom + textSize * 1.2f, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = bottom - (bottom - top) * line.getLimit() / maxY;
            linePaint.setColor(line.getLineColor());
            textPaint.setColor(line.getLineColor());
            canvas.drawLine(plotLeft, y, right, y, linePaint);
            canvas.drawText(line.getLabel(), right, y - textSize * 0.3f, textPaint);
        }

        if (markerEntry != null && getMarker() != null) {
            getMarker().draw(canvas, markerX, markerY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getData() == null || slotWidth <= 0f) {
            return super.onTouchEvent(event);
        }
        // Only a finished tap changes the highlight. There is no dragging, pinch zoom or fling,
        // all of which MPAndroidChart's touch listener offers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = minX + (float) Math.floor((event.getX() - plotLeft) / slotWidth);
            BarEntry touched = null;
            for (IBarDataSet set : getData().getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    if (set.getEntryForIndex(i).getX() == x) {
                        touched = set.getEntryForIndex(i);
                    }
                }
            }
            if (touched == null || (highlighted != null && highlighted.getX() == x)) {
                highlighted = null;
            } else {
                highlighted = new Highlight(touched.getX(), touched.getY());
                if (getMarker() != null) {
                    getMarker().refreshContent(touched, highlighted);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
