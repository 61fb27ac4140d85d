// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, v3.1 API), with only the members
// the app calls: a ViewGroup that keeps the data it is given, an x axis, a marker and the highlighted
// entry. BarChart draws from them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends ViewGroup {
    private final XAxis xAxis = new XAxis();
    private T data;
    private IMarker marker;
    protected Highlight highlighted;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Redraws at once here; MPAndroidChart's setData does not, and is followed by invalidate() to
     * refresh the chart.
     */
    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        setData(null);
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
