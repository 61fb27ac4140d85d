/*
 * Mutable usage record with public fields. copy returns a separate instance, so edits to the copy
 * leave the source untouched. toString prints only name, time and total.
 */
package phosphorus.appusage.model;

import java.util.Locale;

public class UsageStat {

    public String name;
    public long time;
    public long total;
    public int eventType;

    public UsageStat copy() {
        final UsageStat copy = new UsageStat();
        copy.name = this.name;
        copy.time = this.time;
        copy.total = this.total;
        copy.eventType = this.eventType;
        return copy;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "name:%s time:%d total:%d", this.name, this.time, this.total);
    }
}
