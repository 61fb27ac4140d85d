/*
 * Holds only a package name. UsageStatsRepository collects these names into a set and tests each
 * reported app against it.
 */
package phosphorus.appusage.storage;

/**
 * Row of the Whitelist table: an app the user ignores. Ignored apps stay listed but are greyed and
 * left out of the total usage.
 */
public class Whitelist {

    private final String packageName;

    public Whitelist(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
