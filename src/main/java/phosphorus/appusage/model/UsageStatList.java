/*
 * Wraps a list of usage records and returns the same list object given to the constructor, so
 * changes to it are shared.
 */
package phosphorus.appusage.model;

import java.util.List;

public class UsageStatList {

    private final List<UsageStat> usageStats;

    public UsageStatList(final int sessionCount, final int notificationCount,
                         final List<UsageStat> usageStats) {
        this.usageStats = usageStats;
    }

    public List<UsageStat> getUsageStats() {
        return usageStats;
    }
}
