/*
 * Builds the app list shown in the UI. For each launchable app it reads the display label and
 * looks up a category id in the given category list. It wraps both in an AppItem and returns the
 * items sorted by name.
 */
package phosphorus.appusage.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import phosphorus.appusage.storage.PackageCategory;
import phosphorus.appusage.utils.UsageUtils;

public final class AppItemLoader {

    public static final List<AppItem> loadAppItems(final PackageManager packageManager,
                                                   final List<? extends PackageCategory> packageCategoryList) {
        final List<ApplicationInfo> installedApps = UsageUtils.getLaunchableApps(packageManager);
        final List<AppItem> appItems = new ArrayList<>(installedApps.size());
        for (final ApplicationInfo info : installedApps) {
            final String label = info.loadLabel(packageManager).toString();
            final int category = UsageUtils.getCategoryId(info, (List) packageCategoryList);
            appItems.add(new AppItem(info, label, category));
        }
        // sorted alphabetically by app name
        Collections.sort(appItems, new Comparator<AppItem>() {
            @Override
            public final int compare(final AppItem o1, final AppItem o2) {
                // String.compareTo is case-sensitive, so a name starting with an uppercase letter
                // sorts before one starting with lowercase, e.g. "Zoom" before "alarm".
                return o1.getAppName().compareTo(o2.getAppName());
            }
        });
        return appItems;
    }
}
