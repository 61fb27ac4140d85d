package phosphorus.appusage.utils;

/**
 * Stateless singleton. Each check compares the given date with one computed at call time.
 */
public final class DateChecks {

    public static final DateChecks instance = new DateChecks();

    private DateChecks() {
    }

    public final boolean isToday(i.a.a.l date) {
        return 0 == i.a.a.l.t().compareTo(date);
    }

    public final boolean isYesterday(i.a.a.l date) {
        return 0 == i.a.a.l.t().u(1).compareTo(date);
    }

    public final boolean isTomorrow(i.a.a.l date) {
        return 0 == i.a.a.l.t().p(1).compareTo(date);
    }

}
