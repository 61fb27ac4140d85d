/*
 * Pairs a list of timestamps with a map from each application's ApplicationInfo to its
 * CategoryBackup. The getters return the same list and map references that were passed in, so
 * changes made through them are shared.
 */
package phosphorus.appusage.statistics;

import android.content.pm.ApplicationInfo;
import android.util.LongSparseArray;

import java.util.List;
import java.util.Map;

import phosphorus.appusage.storage.CategoryBackup;

public class PackageUsageData {

    private final List<Long> timestamps;
    private final Map<ApplicationInfo, CategoryBackup> usageByApp;

    public PackageUsageData(List<Long> timestamps, LongSparseArray<String> notifiedPackageByTimestamp,
            Map<ApplicationInfo, CategoryBackup> usageByApp) {
        this.timestamps = timestamps;
        this.usageByApp = usageByApp;
    }

    public Map<ApplicationInfo, CategoryBackup> getUsageByApp() {
        return usageByApp;
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

}
