/*
 * Immutable snapshot of one usage event's type, time and package. All fields are final and set
 * once in the constructor, so instances can be held in lists after the reading loop has moved on.
 */
package phosphorus.appusage.model;

/**
 * Copy of one UsageEvents.Event, which the platform reuses for every read.
 */
public class UsageEvent {

    private final int eventType;
    private final long timeStamp;
    private final String packageName;

    public UsageEvent(int eventType, long timeStamp, String packageName) {
        this.eventType = eventType;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getPackageName() {
        return packageName;
    }
}
