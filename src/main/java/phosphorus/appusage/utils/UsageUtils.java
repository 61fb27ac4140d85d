/*
 * Turns the system usage-event stream into per-app foreground intervals and sums them into limit
 * rows. buildAppUsageRows lists launchable apps and hands them with the events to
 * buildUsageReport, which buckets events by package and has buildPackageUsage pair each resume
 * with the next pause into timed UsageStat entries; sumDuration then totals those per package, per
 * category or overall. buildSessions applies the same pairing directly to a stream for one package
 * and also counts sessions. A UsageEvents stream is read to its end by whichever method receives
 * it, so each call needs a fresh stream.
 */
package phosphorus.appusage.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phosphorus.app.usage.screen.time.R;
import timber.log.Timber;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.model.UsageStatList;
import phosphorus.appusage.model.UsageEvent;
import phosphorus.appusage.statistics.PackageUsageData;
import phosphorus.appusage.limits.LimitItem;
import phosphorus.appusage.storage.CategoryBackup;
import phosphorus.appusage.storage.PackageCategory;
import phosphorus.appusage.storage.Whitelist;

public class UsageUtils {

    /**
     * Maps the system app category, available only from API 26, onto AppCategory; older devices,
     * categories not listed here and any exception all yield NONE.
     */
    private static AppCategory toAppCategory(ApplicationInfo info) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final int category = info.category;
                switch (category) {
                    case ApplicationInfo.CATEGORY_GAME:
                        return AppCategory.GAMES;
                    case ApplicationInfo.CATEGORY_IMAGE:
                        return AppCategory.IMAGE;
                    case ApplicationInfo.CATEGORY_NEWS:
                        return AppCategory.NEWS;
                    case ApplicationInfo.CATEGORY_SOCIAL:
                        return AppCategory.SOCIAL;
                    case ApplicationInfo.CATEGORY_MAPS:
                        return AppCategory.MAPS;
                    case ApplicationInfo.CATEGORY_AUDIO:
                        return AppCategory.AUDIO;
                    case ApplicationInfo.CATEGORY_VIDEO:
                        return AppCategory.VIDEO;
                    case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                        return AppCategory.PRODUCTIVITY;
                }
            }
        } catch (Exception ex) {
            return AppCategory.NONE;
        }
        return AppCategory.NONE;
    }

    private static int getCategoryId(ApplicationInfo info) {
        return toAppCategory(info).getCategoryId();
    }

    /**
     * Linear scan where the first entry with a matching package wins; defaultValue comes back when
     * the list has no entry for the package.
     */
    private static int findCategoryId(String packageName, List<PackageCategory> list, int defaultValue) {
        for (final PackageCategory item : list) {
            if (item.getPackageName().equals(packageName)) {
                return item.getCategoryId();
            }
        }
        return defaultValue;
    }

    /**
     * Reads every event once: events of listed apps are copied into per-package lists, type-12
     * events also go into a timestamp-to-package map, and SCREEN_INTERACTIVE timestamps are kept
     * whatever the package.
     */
    public static PackageUsageData buildUsageReport(List<ApplicationInfo> apps, UsageEvents usageEvents) {
        final Map<String, List<UsageEvent>> usageByPackage = new HashMap<>();
        final LongSparseArray<String> notifiedPackageByTimestamp = new LongSparseArray<>();
        final List<Long> screenOnTimestamps = new ArrayList<>();
        // Seeding an empty list per app makes the containsKey check below the filter that drops
        // events from packages not in apps.
        for (final ApplicationInfo app : apps) {
            usageByPackage.put(app.packageName, new ArrayList<>());
        }

        // One Event object is refilled by each getNextEvent call, so its values are copied into a
        // new UsageEvent before the next read.
        final UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (usageByPackage.containsKey(event.getPackageName())) {
                final List<UsageEvent> usage = usageByPackage.get(event.getPackageName());
                usage.add(new UsageEvent(event.getEventType(), event.getTimeStamp(), event.getPackageName()));
                usageByPackage.put(event.getPackageName(), usage);

                // Event type 12 has no public constant in UsageEvents.Event
                if (event.getEventType() == 12) {
                    // Keyed by timestamp, so a second type-12 event at the same millisecond
                    // replaces the earlier package.
                    notifiedPackageByTimestamp.put(event.getTimeStamp(), event.getPackageName());
                }
            }

            if (event.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE) {
                screenOnTimestamps.add(event.getTimeStamp());
            }
        }

        final Map<ApplicationInfo, CategoryBackup> usageByApp = new HashMap<>();

        // Only apps with at least one positive interval reach usageByApp; apps with no events or
        // only unpaired ones are left out rather than stored with zero.
        for (final String packageName : usageByPackage.keySet()) {
            final ApplicationInfo info = findApplicationInfo(apps, packageName);
            final List<UsageEvent> usage = usageByPackage.get(packageName);
            if (info == null || usage == null || usage.size() <= 0) {
                continue;
            }

            final CategoryBackup packageUsage = buildPackageUsage(usageByPackage.get(packageName), packageName);
            if (packageUsage.getUsageStats().size() <= 0) {
                continue;
            }
            usageByApp.put(info, packageUsage);
        }

        return new PackageUsageData(screenOnTimestamps, notifiedPackageByTimestamp, usageByApp);
    }

    /**
     * Pairs each ACTIVITY_RESUMED of packageName with the following ACTIVITY_PAUSED into a
     * UsageStat whose total is the foreground time, counts type-12 events and counts sessions. A
     * null stream gives 0 sessions and 0 notifications.
     */
    public static UsageStatList buildSessions(final UsageEvents usageEvents, final String packageName) {
        final List<phosphorus.appusage.model.UsageStat> list = new ArrayList<>();
        final UsageEvents.Event event = new UsageEvents.Event();
        if (usageEvents == null) {
            return new UsageStatList(0, 0, list);
        }
        // One mutable UsageStat holds the open interval; finished intervals are stored as copies
        // so later events cannot change them.
        final phosphorus.appusage.model.UsageStat usage = new phosphorus.appusage.model.UsageStat();
        usage.name = packageName;
        phosphorus.appusage.model.UsageStat lastUsage = null;
        String eventPackageName;
        int eventType;
        long timestamp;
        int notificationCount = 0;
        int sessions = 0;

        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            eventPackageName = event.getPackageName();
            eventType = event.getEventType();
            timestamp = event.getTimeStamp();
            if (eventPackageName.equals(packageName)) {
                usage.eventType = eventType;
                if (eventType == 12) {
                    notificationCount++;
                } else if (eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    usage.time = timestamp;
                    // -1 marks the interval as open; a second resume before a pause just moves the
                    // start time, discarding the earlier one.
                    usage.total = -1;
                    // A new session starts when the resume comes more than 200 ms after the
                    // previous interval ended (time + total): after an interval at 1000 lasting
                    // 4000, a resume at 5100 has a gap of 100 and continues the session, while one
                    // at 6000 has a gap of 1000 and starts a new one.
                    if (lastUsage != null && (timestamp - lastUsage.time - lastUsage.total) > 200) {
                        sessions++;
                    }
                } else if (usage.total == -1 && eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                    usage.total = timestamp - usage.time;
                    if (usage.total > 0) {
                        lastUsage = usage.copy();
                        list.add(lastUsage);
                    }
                }
            }
        }
        // The first session has no earlier interval to compare with, so it is added here; a
        // non-null stream therefore reports at least 1.
        return new UsageStatList(sessions + 1, notificationCount, list);
    }

    /**
     * Same resume/pause pairing as buildSessions without session counting. Type-12 timestamps are
     * collected into notificationTimestamps.
     */
    private static CategoryBackup buildPackageUsage(final List<UsageEvent> usageList, final String packageName) {
        final List<Long> notificationTimestamps = new ArrayList<>();
        final List<phosphorus.appusage.model.UsageStat> list = new ArrayList<>();
        final CategoryBackup usageCategoryData = new CategoryBackup(list, notificationTimestamps, packageName);
        // A null list yields a backup with no intervals and no notification timestamps.
        if (usageList == null) {
            return usageCategoryData;
        }
        final phosphorus.appusage.model.UsageStat usage = new phosphorus.appusage.model.UsageStat();
        usage.name = packageName;
        String eventPackageName;
        int eventType;
        long timestamp;
        for (final UsageEvent event : usageList) {
            eventPackageName = event.getPackageName();
            eventType = event.getEventType();
            timestamp = event.getTimeStamp();
            if (eventPackageName.equals(packageName)) {
                usage.eventType = eventType;
                if (eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    usage.time = timestamp;
                    usage.total = -1;
                } else if (usage.total == -1 && eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                    usage.total = timestamp - usage.time;
                    if (usage.total > 0) {
                        list.add(usage.copy());
                    }
                } else if (eventType == 12) {
                    notificationTimestamps.add(timestamp);
                }
            }
        }
        return usageCategoryData;
    }

    /**
     * The key total stands for the overall daily-usage row and gets a fixed string; any other key
     * is a package whose label may come back null.
     */
    public static String getDisplayName(final String packageName, final Context context) {
        if (packageName.equals("total")) {
            return context.getString(R.string.total_daily_usage);
        }
        return getAppLabel(packageName, context.getPackageManager());
    }

    /**
     * Any failure, including an unknown package, is logged and turns into null, so callers must
     * handle a missing label.
     */
    public static String getAppLabel(final String packageName, final PackageManager packageManager) {
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            Timber.e("StatisticsListViewModel %s", e.toString());
            return null;
        }
    }

    /**
     * Returns null when the package is not installed.
     */
    public static ApplicationInfo loadApplicationInfo(final String packageName, final Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ApplicationInfo findApplicationInfo(final List<ApplicationInfo> apps, final String packageName) {
        for (final ApplicationInfo app : apps) {
            if (packageName.equals(app.packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * A category chosen in packageCategoryList overrides the system category from toAppCategory;
     * any exception, such as a null list, falls back to the id of NONE.
     */
    public static int getCategoryId(final ApplicationInfo applicationInfo, final List<PackageCategory> packageCategoryList) {
        try {
            final int categoryId = UsageUtils.getCategoryId(applicationInfo);
            return UsageUtils.findCategoryId(applicationInfo.packageName, packageCategoryList, categoryId);
        } catch (Exception e) {
            return AppCategory.NONE.getCategoryId();
        }
    }

    /**
     * Keeps installed apps that have a launch intent, plus any package whose name contains
     * incallui even without one, and leaves out this app's own package.
     */
    public static List<ApplicationInfo> getLaunchableApps(final PackageManager packageManager) {
        final List<ApplicationInfo> apps = new ArrayList<>();
        final List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (final ApplicationInfo app : installedApps) {
            if (app.packageName.equals("phosphorus.app.usage.screen.time")) {
                continue;
            }
            if (app.packageName.contains("incallui") || packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Builds one row per limit. "total" sums every app not in inactiveList, a package limit sums
     * that one app, and a category limit sums the apps whose getCategoryId matches.
     */
    public static List<LimitItem> buildAppUsageRows(final Context context, final List<phosphorus.appusage.model.AppLimit> limits, final UsageEvents usageEvents, final List<Whitelist> inactiveList, final List<PackageCategory> packageCategoryList) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> apps = getLaunchableApps(packageManager);

        final PackageUsageData packageUsageData = UsageUtils.buildUsageReport(apps, usageEvents);

        final Map<ApplicationInfo, CategoryBackup> data = packageUsageData.getUsageByApp();
        final List<LimitItem> usageData = new ArrayList<>();
        final Set<String> inactiveSet = new HashSet<>();
        if (inactiveList != null) {
            for (final Whitelist item : inactiveList) {
                inactiveSet.add(item.getPackageName());
            }
        }
        // inactiveSet is consulted only for the total row; package and category rows include
        // inactive apps.
        for (final phosphorus.appusage.model.AppLimit limit : limits) {
            long timeInForeground = 0;
            // Stays null for total and category rows, so only package rows carry an
            // ApplicationInfo.
            ApplicationInfo applicationInfo = null;
            final String name = getDisplayName(limit.getPackageName(), context);
            if (limit.getPackageName().equals("total")) {
                for (ApplicationInfo info : data.keySet()) {
                    if (inactiveSet.contains(info.packageName)) {
                        continue;
                    }
                    timeInForeground += UsageUtils.sumDuration(data.get(info).getUsageStats());
                }
            } else if (!limit.isCategory()) {
                // data is keyed by the ApplicationInfo objects from apps, so looking the app up in
                // the same list gives the key; an app with no recorded intervals adds nothing and
                // its row shows 0.
                applicationInfo = UsageUtils.findApplicationInfo(apps, limit.getPackageName());
                final CategoryBackup usageCategoryData = data.get(applicationInfo);
                if (usageCategoryData != null) {
                    timeInForeground += UsageUtils.sumDuration(usageCategoryData.getUsageStats());
                }
            } else {
                // The limit's package name must be an AppCategory constant name, else valueOf
                // throws IllegalArgumentException.
                final AppCategory category = AppCategory.valueOf(limit.getPackageName());
                for (final ApplicationInfo info : data.keySet()) {
                    final int appCategory = UsageUtils.getCategoryId(info, packageCategoryList);
                    if (appCategory == category.getCategoryId()) {
                        timeInForeground += UsageUtils.sumDuration(data.get(info).getUsageStats());
                    }
                }
            }

            final LimitItem appUsageRow = new LimitItem(limit, name, timeInForeground, applicationInfo);
            usageData.add(appUsageRow);
        }
        // Rows are ordered by the compareTo of LimitItem.
        Collections.sort(usageData);
        return usageData;
    }

    /**
     * Returns -1 when the package is not installed.
     */
    public static int getUid(Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo;
            return ai.uid;
        } catch (PackageManager.NameNotFoundException ex) {
            return -1;
        }
    }

    /**
     * A null list sums to 0, as does an app with no intervals.
     */
    public static long sumDuration(List<phosphorus.appusage.model.UsageStat> usages) {
        long result = 0L;
        if (usages != null) {
            for (phosphorus.appusage.model.UsageStat usage : usages) {
                result += usage.total;
            }
        }
        return result;
    }

    public static UsageStatsManager getUsageStatsManager(Context context) {
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

}
