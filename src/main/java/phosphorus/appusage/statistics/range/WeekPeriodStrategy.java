/*
 * Pages through Monday-to-Sunday weeks: the range is the ISO week that holds the given date. The
 * label drops the month from the start when both ends fall in the same month, and uses the
 * this-week string when the anchor is today. nextRange and previousRange move the anchor by one
 * week.
 */
package phosphorus.appusage.statistics.range;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.DateChecks;

public final class WeekPeriodStrategy implements PeriodStrategy {
    private final Context context;

    public WeekPeriodStrategy(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public DateRange getRange(LocalDate date) {
        String startText;
        // withDayOfWeek stays inside the date's ISO week, so a Sunday anchor gives the Monday six
        // days earlier.
        LocalDate startDate = date.withDayOfWeek(DateTimeConstants.MONDAY);
        LocalDate endDate = date.withDayOfWeek(DateTimeConstants.SUNDAY);
        // The day number has no padding, unlike the "dd" pattern.
        String dayOfMonth = String.valueOf(startDate.getDayOfMonth());
        int startMonth = startDate.getMonthOfYear();
        // For example, a week from day 3 to day 9 of one month starts with "3". A week from day 29
        // to day 4 of the next month starts with day 29 and its month abbreviation.
        if (startMonth == endDate.getMonthOfYear()) {
            startText = dayOfMonth;
        } else {
            DateTimeFormatter dayMonthFormat = formatters.getDayMonthFormat();
            startText = startDate.toString(dayMonthFormat);
        }
        String text = context.getString(R.string.history_weekly, startText,
                endDate.toString(formatters.getFullDateFormat()));
        // The this-week label applies only when the anchor date itself is today.
        if (DateChecks.instance.isToday(date)) {
            text = context.getString(R.string.history_weekly_this_week, startText,
                    endDate.toString(formatters.getFullDateFormat()));
        }
        return new DateRange(startDate, endDate, text);
    }

    @Override
    public LocalDate nextRange(LocalDate date) {
        return date.plusWeeks(1);
    }

    @Override
    public LocalDate previousRange(LocalDate date) {
        return date.minusWeeks(1);
    }
}
