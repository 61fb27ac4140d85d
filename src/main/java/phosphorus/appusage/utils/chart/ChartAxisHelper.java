/*
 * Configures the x-axis labels, the average line and the data of a RoundedBarChart for a date
 * range given in epoch milliseconds. styleChart sets the fixed look once. setupChart is called for
 * each new range: it derives the day count from the bounds, picks hour or day labels to match the
 * bar x values, and then hands the chart its data. Durations on the average line go through
 * TimeFormatter, so their short or long form matches the marker's.
 */
package phosphorus.appusage.utils.chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Sets up the usage bar charts. The bar x values are the hour of the day for a one-day range and
 * the day index from the range's first day otherwise; y is the usage in milliseconds.
 */
public final class ChartAxisHelper {

    private ChartAxisHelper() {
    }

    /**
     * The look that never changes; called once per chart view.
     */
    public static void styleChart(RoundedBarChart chart) {
        chart.getXAxis().setTextColor(ContextCompat.getColor(chart.getContext(), R.color.colorTextLight));
    }

    /**
     * Hands the chart its data with labels for the range [start, end] in epoch milliseconds. A
     * longer range than one day also gets a line at the daily average, labelled as a duration in
     * short or long form.
     */
    public static void setupChart(RoundedBarChart chart, BarData data, long[] rangeMillis, long average,
                                  Context context, boolean shortForm) {
        final LocalDate firstDay = new LocalDate(rangeMillis[0]);
        // Example: bounds from Monday 00:00 to Sunday 23:59 give daysBetween = 6, so days = 7.
        // Bounds within one calendar day give 1.
        final int days = Days.daysBetween(firstDay, new LocalDate(rangeMillis[1])).getDays() + 1;
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        // Old limit lines are removed first; otherwise a repeated call would add a second average
        // line.
        yAxis.removeAllLimitLines();
        if (days == 1) {
            // With granularity 6, labels fall at hours 0, 6, 12 and 18, each in the locale's short
            // time format.
            xAxis.setGranularity(6f);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new LocalTime((int) value, 0).toString(DateTimeFormat.shortTime());
                }
            });
        } else {
            // A month shows every fifth day's number, a week every day's name.
            xAxis.setGranularity(days > 7 ? 5f : 1f);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Example: for a 31-day range starting on the 1st, value 10 gives the 11th,
                    // labelled "11". For a 7-day range, the label is that day's short weekday
                    // name.
                    LocalDate day = firstDay.plusDays((int) value);
                    return days > 7 ? String.valueOf(day.getDayOfMonth()) : day.dayOfWeek().getAsShortText();
                }
            });
            // A zero average draws no line. The one-day branch never draws one.
            if (average > 0) {
                LimitLine averageLine = new LimitLine(average, TimeFormatter.formatDuration(average, context, shortForm));
                averageLine.setLineColor(ContextCompat.getColor(context, R.color.colorAccent));
                yAxis.addLimitLine(averageLine);
            }
        }
        // The data is set last, after the formatters and limit lines are in place.
        chart.setData(data);
    }
}
