/*
 * Pages through single days: each range starts and ends on the given date. The label is the Today
 * or Yesterday string, or otherwise the full date. nextRange and previousRange move the anchor by
 * one day.
 */
package phosphorus.appusage.statistics.range;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.DateChecks;

public final class DayPeriodStrategy implements PeriodStrategy {
    private final Context context;

    public DayPeriodStrategy(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public DateRange getRange(LocalDate date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        DateChecks dateChecks = DateChecks.instance;
        String text;
        // Today is checked before yesterday. Any other date is printed with the "dd MMM yyyy"
        // pattern: day, abbreviated month and four-digit year.
        if (dateChecks.isToday(date)) {
            text = this.context.getString(R.string.today);
        } else if (dateChecks.isYesterday(date)) {
            text = this.context.getString(R.string.yesterday);
        } else {
            DateTimeFormatter fullDateFormat = formatters.getFullDateFormat();
            text = date.toString(fullDateFormat);
        }
        return new DateRange(date, date, text);
    }

    @Override
    public LocalDate nextRange(LocalDate date) {
        return date.plusDays(1);
    }

    @Override
    public LocalDate previousRange(LocalDate date) {
        return date.minusDays(1);
    }
}
