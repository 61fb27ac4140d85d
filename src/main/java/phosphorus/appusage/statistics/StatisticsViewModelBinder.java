/*
 * Injects the database, executors and repository into an AppUsageViewModel by writing its fields
 * directly, so those fields must be reachable from this package.
 */
package phosphorus.appusage.statistics;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;

public final class StatisticsViewModelBinder {

    public static void setDatabase(AppUsageViewModel receiver, AppDatabase database) {
        receiver.appDatabase = database;
    }

    public static void setAppExecutors(AppUsageViewModel receiver, AppExecutors appExecutors) {
        receiver.appExecutors = appExecutors;
    }

    public static void setStatsRepository(AppUsageViewModel receiver,
            UsageStatsRepository usageRepository) {
        receiver.usageRepository = usageRepository;
    }

}
