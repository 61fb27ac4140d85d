/*
 * Hands a usage view model its five services from outside: database, executors, package manager,
 * usage repository and the system usage-stats manager. The setters are independent, so nothing
 * enforces that all five run before the view model uses them.
 */
package phosphorus.appusage.groupdetail;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;

/**
 * Each method only assigns one field, with no checks; calling it again overwrites the field.
 */
public final class GroupDetailInjector {
    public static void injectDatabase(UsageViewModel $this, AppDatabase appDatabase) {
        $this.appDatabase = appDatabase;
    }

    public static void injectAppExecutors(UsageViewModel $this, AppExecutors appExecutors) {
        $this.appExecutors = appExecutors;
    }

    public static void injectPackageManager(UsageViewModel $this, PackageManager packageManager) {
        $this.packageManager = packageManager;
    }

    public static void injectUsageRepository(UsageViewModel $this, UsageStatsRepository usageStatsRepository) {
        $this.usageRepository = usageStatsRepository;
    }

    public static void injectUsageStatsManager(UsageViewModel $this, UsageStatsManager usageStatsManager) {
        // Unlike the other four, this stores an Android system service rather than an app-defined
        // object.
        $this.usageStatsManager = usageStatsManager;
    }
}
