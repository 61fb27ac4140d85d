/*
 * Singleton helper that tells whether a Joda LocalDate is today, tomorrow or yesterday, comparing
 * it with the current date in the default time zone.
 */
package phosphorus.appusage.utils;

import org.joda.time.LocalDate;

public final class DateChecks {

    public static final DateChecks instance = new DateChecks();

    private DateChecks() {
    }

    public final boolean isToday(LocalDate date) {
        return 0 == LocalDate.now().compareTo(date);
    }

    public final boolean isTomorrow(LocalDate date) {
        return 0 == LocalDate.now().plusDays(1).compareTo(date);
    }

    public final boolean isYesterday(LocalDate date) {
        return 0 == LocalDate.now().minusDays(1).compareTo(date);
    }

}
