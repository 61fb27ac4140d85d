/*
 * Static setters that assign the package-private dependency fields of AppDetailViewModel, which is
 * why the class lives in the same package. Until a setter runs, its field stays null, and any view
 * model method that uses that field fails.
 */
package phosphorus.appusage.appdetail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;

/**
 * Handles dependency injection
 */
 public final class AppDetailViewModelInjector {
    /**
     * Each setter overwrites the field unconditionally, so calling it again replaces the earlier
     * dependency.
     */
    public static void setDatabase(AppDetailViewModel instance, AppDatabase database) {
        instance.database = database;
    }

    public static void setExecutor(AppDetailViewModel instance, AppExecutors appExecutors) {
        instance.executor = appExecutors;
    }

    public static void setPackageManager(AppDetailViewModel instance, PackageManager packageManager) {
        instance.packageManager = packageManager;
    }

    public static void setUsageRepository(AppDetailViewModel instance, UsageStatsRepository usageRepository) {
        instance.usageRepository = usageRepository;
    }

    public static void setUsageStatsManager(AppDetailViewModel instance, UsageStatsManager usageStatsManager) {
        instance.usageStatsManager = usageStatsManager;
    }
}
