/*
 * Pages through calendar months: the range runs from the first to the last day of the month that
 * holds the given date, and is labelled with month and year. The context is checked for null but
 * not kept.
 */
package phosphorus.appusage.statistics.range;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

public final class MonthPeriodStrategy implements PeriodStrategy {
    public MonthPeriodStrategy(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public DateRange getRange(LocalDate date) {
        LocalDate startDate = date.withDayOfMonth(1);
        // The end is the first day of the next month minus one day. For any date in a 30-day
        // month, that gives day 30.
        LocalDate endDate = date.plusMonths(1).withDayOfMonth(1).minusDays(1);
        DateTimeFormatter monthYearFormat = formatters.getMonthYearFormat();
        String text = date.toString(monthYearFormat);
        return new DateRange(startDate, endDate, text);
    }

    @Override
    public LocalDate nextRange(LocalDate date) {
        // plusMonths shortens the day to fit the target month. For example, day 31 moved into a
        // 30-day month becomes day 30, and getRange still covers the whole month.
        return date.plusMonths(1);
    }

    @Override
    public LocalDate previousRange(LocalDate date) {
        return date.minusMonths(1);
    }
}
