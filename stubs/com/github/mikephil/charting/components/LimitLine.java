// Stand-in for MPAndroidChart's LimitLine (see ../charts/Chart.java): a labelled line across the
// chart at one value.
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float limit;
    private final String label;
    private int lineColor = 0xFFED5B5B;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }
}
