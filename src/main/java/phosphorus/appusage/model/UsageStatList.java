package phosphorus.appusage.model;

import java.util.List;

public class UsageStatList {

    private final List<UsageStat> usageStats;

    public UsageStatList(final int startTime, final int endTime,
                         final List<UsageStat> usageStats) {
        // The list is kept as given, so later changes by the caller show here.
        this.usageStats = usageStats;
    }

    public List<UsageStat> getUsageStats() {
        return usageStats;
    }
}
