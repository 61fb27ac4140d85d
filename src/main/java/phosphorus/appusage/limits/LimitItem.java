package phosphorus.appusage.limits;

import android.content.pm.ApplicationInfo;

import phosphorus.appusage.model.AppLimit;

/**
 * One limit row: the stored limit, its display name and its usage. The ApplicationInfo argument is
 * not kept.
 */
public class LimitItem implements Comparable<LimitItem> {
    private AppLimit appLimit;
    private String displayName;
    private long usage;

    public LimitItem(AppLimit appLimit, String displayName, long usage, ApplicationInfo applicationInfo) {
        this.appLimit = appLimit;
        this.displayName = displayName;
        this.usage = usage;
    }

    // Sorts by usage, highest first.
    @Override
    public int compareTo(LimitItem limitItem) {
        // The arguments are swapped for descending order, and Long.compare avoids the overflow
        // that subtracting two longs could cause.
        return Long.compare(limitItem.getUsage(), getUsage());
    }

    public AppLimit getAppLimit() {
        return this.appLimit;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public long getUsage() {
        return this.usage;
    }
}
