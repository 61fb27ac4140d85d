/*
 * Carries one loaded period to the statistics list: per-app items, category groups, a bar chart
 * data set, the range, counts and times. StatisticsAdapter sizes and indexes its rows from the
 * apps and groups, and hands the whole object to the header row. The no-arg constructor leaves
 * every reference null, and getItemCount counts null lists as empty.
 */
package phosphorus.appusage.statistics;

import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

public class UsageSummary {
    private List<AppUsageItem> apps;
    private List<AppGroup> groups;
    private BarDataSet summary;
    private long[] rangeMillis;
    private int unlockCount;
    private int notificationCount;
    private long totalTime;
    private long dailyAverage;

    public UsageSummary() {
    }

    /**
     * The argument order differs from the field order: rangeMillis comes before summary, and the
     * two times come before unlockCount and notificationCount.
     */
    public UsageSummary(List<AppUsageItem> apps, List<AppGroup> groups, long[] rangeMillis, BarDataSet summary, long totalTime, long dailyAverage, int unlockCount, int notificationCount) {
        this.apps = apps;
        this.groups = groups;
        this.summary = summary;
        this.rangeMillis = rangeMillis;
        this.unlockCount = unlockCount;
        this.notificationCount = notificationCount;
        this.totalTime = totalTime;
        this.dailyAverage = dailyAverage;
    }

    public long getDailyAverage() {
        return dailyAverage;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public long[] getRangeMillis() {
        return rangeMillis;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    public BarDataSet getSummary() {
        return summary;
    }

    /**
     * The adapter puts this list's entries at rows 1 through its size, directly after the header.
     */
    public List<AppGroup> getUsageStatsGroupList() {
        return groups;
    }

    /**
     * The adapter scans this list for the longest time to scale each row's progress bar.
     */
    public List<AppUsageItem> getApps() {
        return apps;
    }

}
