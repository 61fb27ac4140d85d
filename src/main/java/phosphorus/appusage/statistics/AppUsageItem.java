package phosphorus.appusage.statistics;

/**
 * One app's usage in a period. selected is the only field that can change after construction.
 */
public final class AppUsageItem implements Comparable<AppUsageItem> {

    private final String appName;

    private final String packageName;

    private int position;

    private final int rank;

    private final int categoryId;

    private final long time;

    private boolean selected;

    public AppUsageItem(long time, String appName,
            String packageName, int categoryId,
            int position, int rank,
            boolean selected) {
        this.time = time;
        this.appName = appName;
        this.packageName = packageName;
        this.categoryId = categoryId;
        this.position = position;
        this.rank = rank;
        this.selected = selected;
    }

    /**
     * Orders by time, longest first, e.g. 500 sorts before 200. Equal times compare as 0, so
     * Collections.sort, which is stable, keeps their input order.
     */
    @Override
    public int compareTo(AppUsageItem other) {
        return other.time < time ? -1 : other.time == time ? 0 : 1;
    }

    public final String getAppName() {
        return appName;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final int getPosition() {
        return position;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getRank() {
        return rank;
    }

    public final long getTime() {
        return time;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

}
