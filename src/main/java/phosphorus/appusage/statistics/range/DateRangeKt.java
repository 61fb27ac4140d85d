package phosphorus.appusage.statistics.range;

import org.joda.time.DateTime;

public final class DateRangeKt {
    /**
     * Converts the inclusive date range to [startMillis, endMillis] in the default time zone.
     */
    public static final long[] getTimeRangeArray(DateRange dateRange) {
        DateTime startOfDay = dateRange.getStart().toDateTimeAtStartOfDay();
        long startMillis = startOfDay.getMillis();
        // The end is one millisecond before the next midnight. For a single-day range the span is
        // 86,399,999 ms on a day without a DST shift.
        DateTime endOfDay = dateRange.getEnd().toDateTimeAtStartOfDay().plusDays(1).minusMillis(1);
        return new long[]{startMillis, endOfDay.getMillis()};
    }
}
