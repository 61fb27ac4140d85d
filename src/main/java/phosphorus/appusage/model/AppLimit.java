/*
 * Holds a usage limit in milliseconds for one app or for one category, along with timestamps and
 * counters used when notifying. The category constructor stores the enum constant's name in
 * packageName and sets the category flag. Both kinds therefore share one key field, and isCategory
 * tells them apart. The reminder, ignore and notification values start at zero until their setters
 * run, and every field can be changed after construction.
 */
package phosphorus.appusage.model;

import phosphorus.appusage.appdetail.AppCategory;

public class AppLimit {

    private String packageName;
    private long limitInMillisecond;
    private boolean category;

    private long remindMeIn15Mins;
    private long ignoreToday;
    private long notifiedAt;
    private long lastNotifiedUsage;

    /**
     * This constructor leaves category false, so the limit is keyed by packageName exactly as
     * given.
     */
    public AppLimit(final String packageName, final long limit) {
        this.packageName = packageName;
        this.limitInMillisecond = limit;
    }
    
    /**
     * category.name() returns the enum constant's declared name, so renaming a constant changes
     * the stored key.
     */
    public AppLimit(final AppCategory category, final long limit) {
        this.packageName = category.name();
        this.category = true;
        this.limitInMillisecond = limit;
    }

    public long getIgnoreToday() {
        return ignoreToday;
    }

    public long getLastNotifiedUsage() {
        return lastNotifiedUsage;
    }

    public long getLimitInMillisecond() {
        return limitInMillisecond;
    }

    public long getNotifiedAt() {
        return notifiedAt;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRemindMeIn15Mins() { return remindMeIn15Mins; }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public void setIgnoreToday(long ignoreToday) {
        this.ignoreToday = ignoreToday;
    }

    public void setLastNotifiedUsage(long lastNotifiedUsage) {
        this.lastNotifiedUsage = lastNotifiedUsage;
    }

    public void setLimitInMillisecond(final long limitInMillisecond) {
        this.limitInMillisecond = limitInMillisecond;
    }

    public void setNotifiedAt(long notifiedAt) {
        this.notifiedAt = notifiedAt;
    }

    public void setRemindMeIn15Mins(long interval) {
        remindMeIn15Mins = interval;
    }

    @Override
    public String toString() {
        return "AppLimit{" +
                "packageName='" + packageName + '\'' +
                ", limitInMillisecond=" + limitInMillisecond +
                ", remindMeIn15Mins=" + remindMeIn15Mins +
                ", ignoreToday=" + ignoreToday +
                ", isCategory=" + category +
                ", notifiedAt=" + notifiedAt +
                ", lastNotifiedUsage=" + lastNotifiedUsage +
                '}';
    }
}
