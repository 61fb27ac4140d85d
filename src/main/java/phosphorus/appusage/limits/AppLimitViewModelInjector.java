/*
 * Static setters for AppLimitViewModel's package-private dependency fields, which is why this
 * class sits in the same package. Each setter must have run before getLimitItems, saveLimit or
 * removeLimit reads its field, or that call finds the field null.
 */
package phosphorus.appusage.limits;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Each method only assigns one field of the view model.
 */
public final class AppLimitViewModelInjector {
    public static void injectExecutors(AppLimitViewModel $this, AppExecutors appExecutors) {
        $this.executors = appExecutors;
    }

    public static void injectUsageStatsManager(AppLimitViewModel $this, UsageStatsManager usageStatsManager) {
        $this.usageStatsManager = usageStatsManager;
    }

    public static void injectPackageManager(AppLimitViewModel $this, PackageManager packageManager) {
        $this.packageManager = packageManager;
    }

    public static void injectDatabase(AppLimitViewModel $this, AppDatabase appDatabase) {
        $this.database = appDatabase;
    }
}
