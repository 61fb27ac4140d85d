package phosphorus.appusage.statistics;

import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

/**
 * Holds one loaded period's results. The getters return the stored lists and array themselves, so
 * callers share them with this object.
 */
public class UsageSummary {
    private List<AppUsageItem> apps;
    private List<AppGroup> groups;
    private BarDataSet summary;
    private long[] hourlyUsage;
    private int periodType;
    private int sortType;
    private long startTime;
    private long endTime;

    public UsageSummary() {
    }

    /**
     * The argument order differs from the field order: hourlyUsage comes before summary, and the
     * two times come before periodType and sortType. UsageStatsRepository, and every reader, use
     * the slots as: hourlyUsage the range in millis, startTime the total usage, endTime the daily
     * average, periodType the unlocks and sortType the notifications.
     */
    public UsageSummary(List<AppUsageItem> apps, List<AppGroup> groups, long[] hourlyUsage, BarDataSet summary, long startTime, long endTime, int periodType, int sortType) {
        this.apps = apps;
        this.groups = groups;
        this.summary = summary;
        this.hourlyUsage = hourlyUsage;
        this.periodType = periodType;
        this.sortType = sortType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSortType() {
        return sortType;
    }

    public long[] getHourlyUsage() {
        return hourlyUsage;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPeriodType() {
        return periodType;
    }

    public BarDataSet getSummary() {
        return summary;
    }

    public List<AppGroup> getUsageStatsGroupList() {
        return groups;
    }

    public List<AppUsageItem> getApps() {
        return apps;
    }

}
