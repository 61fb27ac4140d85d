package phosphorus.appusage.statistics.range;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class DateRangeKt {
    /**
     * Converts the inclusive date range to [startMillis, endMillis] in the default time zone.
     */
    public static final long[] getTimeRangeArray(DateRange dateRange) {
        Intrinsics.checkParameterIsNotNull(dateRange, "$this$getTimeRangeArray");
        DateTime startOfDay = dateRange.getStart().toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfDay, "start.toDateTimeAtStartOfDay()");
        long startMillis = startOfDay.getMillis();
        // The end is one millisecond before the next midnight. For a single-day range the span is
        // 86,399,999 ms on a day without a DST shift.
        DateTime endOfDay = dateRange.getEnd().toDateTimeAtStartOfDay().plusDays(1).minusMillis(1);
        Intrinsics.checkExpressionValueIsNotNull(endOfDay, "end.toDateTimeAtStartOfD\u2026usDays(1).minusMillis(1)");
        return new long[]{startMillis, endOfDay.getMillis()};
    }
}
