/*
 * Static helpers that set a UsageNotifier's database, executors and usage repository fields from
 * outside, each assigning one field directly with no null check and replacing any earlier value.
 */
package phosphorus.appusage.utils.notification;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;

public final class NotificationStatsInjector {
  public static void injectDatabase(UsageNotifier notifier,
      AppDatabase appDatabase) {
    notifier.appDatabase = appDatabase;
  }

  public static void injectExecutors(UsageNotifier notifier,
      AppExecutors executors) {
    notifier.appExecutors = executors;
  }

  public static void injectUsageRepository(UsageNotifier notifier,
      UsageStatsRepository usageRepository) {
    notifier.usageRepository = usageRepository;
  }
}
