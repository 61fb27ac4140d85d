/*
 * Formats millisecond durations into readable strings using the platform's own unit words,
 * computes the start and end of the current day, and logs a Firebase select-content event.
 * formatDuration gets its unit words through getTimeLabel, which fills the shared static
 * labelCache on first use per label, so later calls reuse the strings without touching resources.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    /**
     * Shared by all callers and filled lazily by getTimeLabel; once a label is stored it is
     * returned as is on every later call, whatever Context is passed.
     */
    public static Map<TimeLabel, String> labelCache = new EnumMap<>(TimeLabel.class);

    public static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    public static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Formats time in milliseconds to hours, minutes or seconds.
     */
    public static String formatDuration(final long milliseconds, Context context, boolean short_form) {
        // Seconds take the plural SECONDS label, so a count of seconds never uses the singular
        // word.
        String str_hour = TimeFormatter.getTimeLabel(TimeLabel.HOUR, context);
        String str_minute = TimeFormatter.getTimeLabel(TimeLabel.MINUTE, context);
        String str_hours = TimeFormatter.getTimeLabel(TimeLabel.HOURS, context);
        String str_minutes = TimeFormatter.getTimeLabel(TimeLabel.MINUTES, context);
        String str_second = TimeFormatter.getTimeLabel(TimeLabel.SECONDS, context);
        // Short form keeps only the first character of each unit word and drops the spaces, so
        // hours and minutes become single letters.
        if (short_form) {
            str_hour = str_hour.substring(0, 1);
            str_minute = str_minute.substring(0, 1);
            str_hours = str_hours.substring(0, 1);
            str_minutes = str_minutes.substring(0, 1);
            str_second = str_second.substring(0, 1);
        }
        final String space = short_form ? "" : " ";
        String durationStr;
        if (milliseconds >= HOUR_MILLIS) {
            final long hours = milliseconds / HOUR_MILLIS;
            final long minutes = (milliseconds - hours * HOUR_MILLIS) / MINUTE_MILLIS;
            // An exact half hour past the hour is shown as decimal hours with the plural label and
            // no space: 5,400,000 ms gives hours 1, minutes 30, and prints 1.5 followed directly
            // by the HOURS label.
            if (minutes == 30) {
                durationStr = String.format(Locale.getDefault(), "%.1f%s", (float) milliseconds / TimeUnit.HOURS.toMillis(1), str_hours);
            } else if (minutes > 0) {
                // Seconds are dropped once the duration reaches an hour; the singular label is
                // used for a count of exactly 1.
                durationStr = String.format(Locale.getDefault(), "%d%s%s %d%s%s", hours, space, hours > 1 ? str_hours : str_hour, minutes, space, minutes > 1 ? str_minutes : str_minute);
            } else {
                durationStr = String.format(Locale.getDefault(), "%d%s%s", hours, space, hours > 1 ? str_hours : str_hour);
            }
        } else if (milliseconds >= MINUTE_MILLIS) {
            final long minutes = milliseconds / MINUTE_MILLIS;
            final long seconds = (milliseconds - minutes * MINUTE_MILLIS) / SECOND_MILLIS;
            // Leftover seconds are shown only in long form: 90,000 ms gives 1 minute and 30
            // seconds in long form, but just 1 plus the minute letter in short form.
            if (seconds != 0 && !short_form) {
                durationStr = String.format(Locale.getDefault(), "%d%s%s %d%s%s", minutes, space, minutes > 1 ? str_minutes : str_minute, seconds, space, str_second);
            } else {
                durationStr = String.format(Locale.getDefault(), "%d%s%s", minutes, space, minutes > 1 ? str_minutes : str_minute);
            }
        } else {
            // Anything under a minute, including zero or negative input, lands here; 999 ms
            // truncates to 0 seconds.
            final int seconds = (int) (milliseconds / SECOND_MILLIS);
            durationStr = String.format(Locale.getDefault(), "%d%s%s", seconds, space, str_second);
        }
        return durationStr;
    }

    public static String formatNumber(final int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }

    /**
     * Looks up the platform string resource of the given name in the android package by
     * identifier, then caches it; the Context is only read on a cache miss.
     */
    public static String getTimeLabel(TimeLabel timeLabel, Context context) {
        String value = labelCache.get(timeLabel);
        if (value == null) {
            switch (timeLabel) {
                case SECOND:
                    value = context.getString(context.getResources().getIdentifier("second", "string", "android"));
                    break;
                case MINUTE:
                    value = context.getString(context.getResources().getIdentifier("minute", "string", "android"));
                    break;
                case HOUR:
                    value = context.getString(context.getResources().getIdentifier("hour", "string", "android"));
                    break;
                case SECONDS:
                    value = context.getString(context.getResources().getIdentifier("seconds", "string", "android"));
                    break;
                case MINUTES:
                    value = context.getString(context.getResources().getIdentifier("minutes", "string", "android"));
                    break;
                case HOURS:
                    value = context.getString(context.getResources().getIdentifier("hours", "string", "android"));
                    break;
                default:
                    value = "";
            }
            labelCache.put(timeLabel, value);
        }
        return value;
    }

    /**
     * Returns [start, end] in milliseconds for the current day in the default time zone, midnight
     * to 23:59:59.999. The end is read first and then the same Calendar is rewound to midnight, so
     * both values share one date.
     */
    public static long[] getTodayRange() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        final long end = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long start = calendar.getTimeInMillis();
        return new long[]{start, end};
    }

    /**
     * Records a SELECT_CONTENT analytics event carrying the item name, with the content type fixed
     * to text.
     */
    public static void logSelectEvent(final String itemName, Context context) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public enum TimeLabel {
        SECOND, SECONDS, MINUTE, MINUTES, HOUR, HOURS;
    }
}
