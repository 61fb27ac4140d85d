/*
 * Holds one app's name, package, category id, counts and time, and orders items by time so that
 * sorting puts the longest-used app first.
 */
package phosphorus.appusage.statistics;

/**
 * One app's usage in a period. ignored is the only field that can change after construction.
 */
public final class AppUsageItem implements Comparable<AppUsageItem> {

    private final String appName;

    private final String packageName;

    private int notificationCount;

    private final int launchCount;

    private final int categoryId;

    private final long time;

    private boolean ignored;

    public AppUsageItem(long time, String appName,
            String packageName, int categoryId,
            int notificationCount, int launchCount,
            boolean ignored) {
        this.time = time;
        this.appName = appName;
        this.packageName = packageName;
        this.categoryId = categoryId;
        this.notificationCount = notificationCount;
        this.launchCount = launchCount;
        this.ignored = ignored;
    }

    @Override
    public int compareTo(AppUsageItem other) {
        // The comparison is reversed for descending order: this.time 10 against other.time 5
        // returns -1, so this item sorts first. It compares rather than subtracts, so large longs
        // cannot overflow.
        return other.time < time ? -1 : other.time == time ? 0 : 1;
    }

    public final String getAppName() {
        return appName;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final int getNotificationCount() {
        return notificationCount;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getLaunchCount() {
        return launchCount;
    }

    public final long getTime() {
        return time;
    }

    public final boolean isIgnored() {
        return ignored;
    }

    /**
     * AppViewHolder checks this flag on each bind to gray out the row.
     */
    public final void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

}
