/*
 * Static setters that put the database and executors into LimitReminderActivity's package-visible
 * fields. The activity's reminder loading reads both, so both must be set first.
 */
package phosphorus.appusage.limits;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class LimitReminderInjector {
    public static void injectDatabase(LimitReminderActivity limitReminderActivity, AppDatabase appDatabase) {
        limitReminderActivity.database = appDatabase;
    }

    public static void injectExecutors(LimitReminderActivity limitReminderActivity, AppExecutors appExecutors) {
        limitReminderActivity.executors = appExecutors;
    }
}
