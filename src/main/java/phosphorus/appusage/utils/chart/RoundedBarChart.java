/*
 * Overrides drawBar to shape each bar. The corner radius is 4 dp, converted to pixels once at
 * construction. For each bar it is capped at half the bar's width, so a narrow bar gets a fully
 * rounded top. A bar shorter than that radius falls back to a plain rectangle.
 */
package phosphorus.appusage.utils.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The usage bar chart: bars with rounded tops and square bottoms.
 */
public class RoundedBarChart extends BarChart {
    private final float radius;

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying by density converts dp to pixels; on a screen with density 3, the radius is
        // 12 px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        // Example: with a 12 px radius, a 10 px wide bar uses r = 5.
        float r = Math.min(radius, bar.width() / 2f);
        // A bar lower than the radius is drawn square, as rounding would lift it off the axis.
        if (bar.height() <= r) {
            canvas.drawRect(bar, paint);
            return;
        }
        canvas.drawRoundRect(bar, r, r, paint);
        // This rectangle repaints the bottom r pixels over the rounded rectangle, squaring off its
        // lower corners.
        canvas.drawRect(bar.left, bar.bottom - r, bar.right, bar.bottom, paint);
    }
}
