/*
 * The contract for paging statistics by period. getRange maps an anchor date to its DateRange and
 * label, and nextRange and previousRange move the anchor by one period. A shared Formatters
 * singleton holds the three date patterns that the implementations use for labels. The patterns
 * are built once, in the static initializer.
 */
package phosphorus.appusage.statistics.range;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public interface PeriodStrategy {
    public static final Formatters formatters = Formatters.INSTANCE;

    public static final class Formatters {
        static final Formatters INSTANCE = new Formatters();
        private static final DateTimeFormatter fullDateFormat;
        private static final DateTimeFormatter dayMonthFormat;
        private static final DateTimeFormatter monthYearFormat;

        static {
            // Joda formatters are immutable and thread-safe, which allows a single static instance
            // to be shared.
            fullDateFormat = DateTimeFormat.forPattern("dd MMM yyyy");
            dayMonthFormat = DateTimeFormat.forPattern("dd MMM");
            monthYearFormat = DateTimeFormat.forPattern("MMM yyyy");
        }

        private Formatters() {
        }

        public final DateTimeFormatter getFullDateFormat() {
            return fullDateFormat;
        }

        public final DateTimeFormatter getMonthYearFormat() {
            return monthYearFormat;
        }

        public final DateTimeFormatter getDayMonthFormat() {
            return dayMonthFormat;
        }
    }

    DateRange getRange(LocalDate date);

    LocalDate nextRange(LocalDate date);

    LocalDate previousRange(LocalDate date);
}
