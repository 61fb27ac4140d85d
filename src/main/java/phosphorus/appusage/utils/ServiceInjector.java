/*
 * Assigns the package-private dependency fields of MyAccessibilityService from outside the class.
 * The service uses database and executors without null checks, so both must be set before it
 * connects or handles events.
 */
package phosphorus.appusage.utils;

import android.app.usage.UsageStatsManager;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

public final class ServiceInjector {
    public static void setDatabase(MyAccessibilityService instance, AppDatabase db) {
        instance.database = db;
    }

    public static void setExecutors(MyAccessibilityService instance, AppExecutors executors) {
        instance.executors = executors;
    }

    public static void setUsageStats(MyAccessibilityService instance, UsageStatsManager usageStats) {
        instance.usageStats = usageStats;
    }
}
