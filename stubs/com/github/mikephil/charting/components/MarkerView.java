// Stand-in for MPAndroidChart's MarkerView (see ../charts/Chart.java): a RelativeLayout holding the
// given layout, drawn centred above the touched point and kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout implements IMarker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Subclasses set their views first, then call this to size the marker to them. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Rect bounds = canvas.getClipBounds();
        // Centred above the point here; MPAndroidChart's MarkerView by default places its top-left
        // corner at the point, with a zero offset.
        float left = Math.max(bounds.left, Math.min(posX - getWidth() / 2f, bounds.right - getWidth()));
        float top = Math.max(bounds.top, posY - getHeight());
        int saveId = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
