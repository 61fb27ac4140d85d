/*
 * Holds one app's foreground sessions and notification times for one reporting period.
 * UsageStatsRepository reads both lists to sum usage time, count notifications and build the chart
 * bars. The package name ties the pair to its app.
 */
package phosphorus.appusage.storage;

import java.util.List;

import phosphorus.appusage.model.UsageStat;

/**
 * One app's usage in a period: its foreground intervals and its notification timestamps. Both
 * lists are kept as passed, so entries the caller adds later show here.
 */
public class CategoryBackup {

    private final List<UsageStat> usageStats;
    private final List<Long> timestamps;
    private final String packageName;

    public CategoryBackup(List<UsageStat> usageStats, List<Long> timestamps, String packageName) {
        this.usageStats = usageStats;
        this.timestamps = timestamps;
        this.packageName = packageName;
    }

    public List<UsageStat> getUsageStats() {
        return usageStats;
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

    public String getPackageName() {
        return packageName;
    }
}
