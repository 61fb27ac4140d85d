/*
 * Builds a UsageStatsRepository from already provided dependencies through AppModule, throwing
 * NullPointerException on a null result. It is not a Provider and keeps no state, so each call
 * yields a repository that AppComponentImpl does not cache.
 */
package phosphorus.appusage.di;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;

public final class UsageRepositoryFactory {
  public static UsageStatsRepository provideUsageRepository(AppModule module,
      AppDatabase appDatabase, UsageStatsManager usageStatsManager,
      PackageManager packageManager) {
    return Preconditions.checkNotNullFromProvides(module.provideUsageRepository(appDatabase, usageStatsManager, packageManager));
  }
}
