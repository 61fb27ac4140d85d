/*
 * Watches accessibility events to learn which app is in the foreground and shows
 * LimitReminderActivity when today's usage passes a stored limit. Limits arrive from a LiveData
 * observed in onServiceConnected, which first moves the lifecycle to RESUMED. onAccessibilityEvent
 * records the foreground package and throttles checks to one per five seconds. It then queues
 * either checkAllLimits, for total and category limits, or checkPackageLimit, for the app's own
 * limit, on the disk IO executor, and reminders start on the main thread executor. About once an
 * hour the package list is rebuilt, and the service disables itself if limit reminders are off in
 * AppPrefs.
 */
package phosphorus.appusage.utils;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.accessibility.AccessibilityEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.limits.LimitItem;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageCategory;
import phosphorus.appusage.storage.Whitelist;
import timber.log.Timber;

public class MyAccessibilityService extends AccessibilityService
        implements LifecycleOwner {

    /**
     * Package-private so ServiceInjector can assign them; database and executors are dereferenced
     * without null checks, so they must be set before the first event or onServiceConnected.
     */
    AppDatabase database;
    AppExecutors executors;
    UsageStatsManager usageStats;

    /**
     * Replaced wholesale by onLimitsChanged on the main thread and read on the disk IO thread;
     * null until the first LiveData delivery.
     */
    private List<AppLimit> limits;
    /**
     * Starting at 0 lets the first eligible event pass the five-second throttle.
     */
    private long lastCheckTime = 0;
    /**
     * Last eligible foreground package; queued background checks read it when they run, so it may
     * have changed since they were queued.
     */
    private String currentPackage = "";
    /**
     * Filled by refreshInstalledPackages with launchable apps; events from packages outside this
     * set are ignored.
     */
    private final Set<String> installedPackages = new HashSet<>();
    private LifecycleRegistry lifecycleRegistry;
    /**
     * Starting at -1 makes the first interactive event run the hourly refresh and settings check.
     */
    private long lastServiceCheck = -1;
    private PowerManager powerManager;
    /**
     * Lowercased Build.MANUFACTURER, set in onCreate; packages whose names contain it are ignored.
     */
    private String manufacturer = "";

    private void onLimitsChanged(List<AppLimit> limits) {
        Timber.d("Limits are updated");
        this.limits = limits;
    }


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // not interactive, don't check
        if (powerManager != null && !powerManager.isInteractive()) {
            return;
        }

        String eventPackage = (String) event.getPackageName();

        // ignore launchers, etc
        if (isEligiblePackage(eventPackage)) {
            // Stored before the throttle test so that a queued check uses the newest eligible
            // package.
            currentPackage = eventPackage;

            if (shouldCheckNow()) {
                Timber.d("Eligible to check %s", currentPackage);
                // Stamped before the check is queued, so the next five-second window starts now
                // whatever the check finds.
                lastCheckTime = System.currentTimeMillis();

                Timber.d("Needs Check %s", currentPackage);
                // Total or category limits need the full usage list; otherwise checkCurrentApp
                // queues a check only if the current package has its own limit.
                if (hasActiveLimit()) {
                    executors.getDiskIO().execute(this::checkAllLimits);
                } else {
                    checkCurrentApp();
                }
            } else {
                Timber.d("Not Eligible to check %s", currentPackage);
            }
        }

        // update the service state, if we need to disable it etc.
        if (System.currentTimeMillis() - lastServiceCheck > TimeUnit.HOURS.toMillis(1)) {
            refreshInstalledPackages();
            disableServiceIfNeeded();

            Timber.d("service state %s", currentPackage);

        }
    }

    private boolean isEligiblePackage(String currentPackage) {
        return currentPackage != null
                // ignore launcher apps
                && !currentPackage.contains("launcher")
                // ignore playstore
                && !currentPackage.contains("android.vending")
                & !currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox")
                // ignore all packages associated with manufacturer
                && !currentPackage.contains(manufacturer)
                // ignore packages not in the installed list
                && installedPackages.contains(currentPackage);
    }

    private void checkCurrentApp() {
        if (hasLimitFor(currentPackage)) {
            executors.getDiskIO().execute(this::checkForegroundApp);
        } else {
            Timber.d("Cannot check %s due to current package name", currentPackage);
        }
    }

    /**
     * Runs on the disk IO thread. Builds today's usage rows for all limits, and once a reminder
     * fires in a pass, later category limits are skipped. When no total or category reminder
     * fired, it falls back to the current app's own limit.
     */
    private void checkAllLimits() {
        boolean limitChecked = false;

        if (usageStats != null) {
            long[] range = TimeFormatter.getTodayRange();
            List<Whitelist> whitelist = database.getUsageDao().getWhitelist();

            // build the list of events
            UsageEvents events = usageStats.queryEvents(range[0], range[1]);
            List<PackageCategory> packageCategories = database.getUsageDao().getCategories();

            List<LimitItem> usage = UsageUtils.buildAppUsageRows(
                    getApplicationContext(),
                    limits,
                    events,
                    whitelist,
                    packageCategories
            );

            for (LimitItem item : usage) {
                AppLimit limit = item.getAppLimit();

                // The "total" limit is checked on every pass; a category limit only until some
                // reminder has fired in this pass.
                if (limit.getPackageName().equals("total") || (limit.isCategory() && !limitChecked)) {
                    Timber.d("Checking %s", limit.getPackageName());

                    // Example: a limit of 3,600,000 ms (one hour) with 3,700,000 ms used today
                    // triggers, provided the reminder is neither snoozed nor dismissed for today.
                    if (item.getUsage() > limit.getLimitInMillisecond()
                            && isReminderDue(limit)) {
                        Timber.d("Starting Reminder Activity for %s", limit.getPackageName());

                        // A category reminder fires only while the foreground app belongs to that
                        // category; otherwise the loop moves on and limitChecked stays false.
                        if (limit.isCategory() && !matchesLimitType(limit, packageCategories)) {
                            continue;
                        }

                        // Also refreshes lastServiceCheck, and may disable the service if
                        // reminders are turned off, before the activity launch is posted.
                        disableServiceIfNeeded();

                        executors.getMainThread().execute(() ->
                                launchReminderWithUsage(limit, item));

                        // Marks the pass as handled, so later category limits and the per-app
                        // fallback are skipped.
                        limitChecked = true;
                    }
                }
            }
        }

        if (!limitChecked) {
            // when no total or category limit was exceeded, check the current app's own limit
            checkCurrentApp();
        }
    }

    /**
     * Category limits store an AppCategory constant name in their package name field; valueOf maps
     * it to a category id, which is compared with the foreground app's id. Any exception, such as
     * an unknown name or a missing package, yields false.
     */
    private boolean matchesLimitType(AppLimit limit, List<PackageCategory> packageCategories) {
        boolean isLimitType = false;

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(currentPackage, PackageManager.GET_META_DATA);
            int categoryId = UsageUtils.getCategoryId(applicationInfo, packageCategories);

            if (AppCategory.valueOf(limit.getPackageName()).getCategoryId() == categoryId) {
                isLimitType = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLimitType;
    }

    private void checkForegroundApp() {
        checkPackageLimit(currentPackage);
    }

    /**
     * Runs on the disk IO thread. Today's usage is summed from the sessions built out of today's
     * usage events for currentPackage.
     */
    private void checkPackageLimit(String packageName) {
        AppLimit limit = findLimit(packageName);

        if (currentPackage != null && limit != null && usageStats != null) {
            long[] range = TimeFormatter.getTodayRange();
            UsageEvents usageEvents = usageStats.queryEvents(range[0], range[1]);
            long todayUsage = UsageUtils.sumDuration(
                    UsageUtils.buildSessions(usageEvents, currentPackage).getUsageStats());

            // launch reminder activity for this limit
            if (currentPackage.equals(limit.getPackageName())
                    && todayUsage > limit.getLimitInMillisecond()
                    && isReminderDue(limit)) {
                Timber.d("Starting Reminder Activity for %s", limit.getPackageName());
                disableServiceIfNeeded();

                executors.getMainThread().execute(() -> launchReminder(limit, todayUsage));
            }
        }
    }

    /**
     * Sends the same extras as launchReminder, taking today's usage from the prebuilt LimitItem.
     */
    private void launchReminderWithUsage(AppLimit limit, LimitItem usage) {
        Intent remind = new Intent(getApplicationContext(), LimitReminderActivity.class);
        remind.putExtra("key_limit", limit.getLimitInMillisecond());
        remind.putExtra("key_today_usage", usage.getUsage());
        remind.putExtra("key_package", limit.getPackageName());
        // NEW_TASK is needed to start an activity from a service context.
        remind.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(remind);
    }

    private void launchReminder(AppLimit limit, long todayUsage) {
        Intent remind = new Intent(getApplicationContext(), LimitReminderActivity.class);
        remind.putExtra("key_limit", limit.getLimitInMillisecond());
        remind.putExtra("key_today_usage", todayUsage);
        remind.putExtra("key_package", limit.getPackageName());
        remind.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(remind);
    }

    private boolean shouldCheckNow() {
        // check only when limits exist and the last check is more than 5 seconds old
        return limits != null && limits.size() > 0
                && currentPackage != null
                && System.currentTimeMillis() - lastCheckTime > TimeUnit.SECONDS.toMillis(5);
    }

    private boolean isReminderDue(AppLimit limit) {
        // Due when the limit was not dismissed for today (getIgnoreToday is not a time today) and
        // more than 15 minutes have passed since getRemindMeIn15Mins. Example: snoozed at 10:00, a
        // check at 10:14 returns false and one at 10:16 returns true.
        return (!DateUtils.isToday(limit.getIgnoreToday())
                && (limit.getRemindMeIn15Mins() + TimeUnit.MINUTES.toMillis(15)) < System.currentTimeMillis());
    }

    private AppLimit findLimit(String packageName) {
        if (limits != null) {
            for (AppLimit limit : limits) {
                if (limit.getPackageName().equals(packageName)) {
                    return limit;
                }
            }
        }

        return null;
    }

    private static boolean isEnabledInSettings(Context context) {
        // ENABLED_ACCESSIBILITY_SERVICES lists components as package/class, so a substring match
        // finds this service; the setting is null when none are enabled.
        String service = context.getPackageName() + "/"
                + MyAccessibilityService.class.getName();

        String enabledServices =
                Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                );

        return enabledServices != null && enabledServices.contains(service);
    }

    @Override
    public void onInterrupt() {
        Timber.d("onInterrupt");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();

        MainApp app = (MainApp) getApplication();
        // Dependencies are injected first because later callbacks use database and executors.
        app.getMainComponent().injectAccessibilityService(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        lifecycleRegistry = new LifecycleRegistry(this);
        // LiveData delivers only once the owner reaches STARTED, which onServiceConnected reaches
        // by setting RESUMED.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        usageStats = UsageUtils.getUsageStatsManager(getApplicationContext());

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            this.manufacturer = manufacturer.toLowerCase();
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");

        // DESTROYED removes the limits observer registered in onServiceConnected.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.d("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onServiceConnected() {
        Timber.d("onServiceConnected appdatabase %s", database.toString());

        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

        // Observed with this service as owner, so updates arrive on the main thread while the
        // lifecycle is at least STARTED.
        database.getUsageDao().observeLimits().observe(this, this::onLimitsChanged);

        // load the list of installed packages
        refreshInstalledPackages();
    }

    /**
     * True when any limit is the total limit or a category limit, the kinds checkAllLimits
     * handles.
     */
    private boolean hasActiveLimit() {
        if (limits != null) {
            for (AppLimit limit : limits) {
                if (limit.getPackageName().equals("total") || limit.isCategory()) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasLimitFor(String packageName) {
        // check that there are limits available for current package
        if (limits != null) {
            for (AppLimit limit : limits) {
                if (limit.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void refreshInstalledPackages() {
        // Cleared first so removed apps drop out on each refresh.
        installedPackages.clear();

        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> launchableApps = UsageUtils.getLaunchableApps(packageManager);

        for (ApplicationInfo applicationInfo : launchableApps) {
            // skip this app's own package
            if (!applicationInfo.packageName.equalsIgnoreCase("phosphorus.app.usage.screen.time")) {
                installedPackages.add(applicationInfo.packageName);
            }
        }
    }

    private void disableServiceIfNeeded() {
        // disableSelf exists only from Android 7.0 (N); on older versions the service stays on.
        if (!AppPrefs.isLimitReminderEnabled(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            disableSelf();
        }

        // Updated on every call, so launching a reminder also postpones the next hourly check.
        lastServiceCheck = System.currentTimeMillis();
    }

    /**
     * Callable without a running service instance; it reads only the secure settings.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        return isEnabledInSettings(context);
    }
}
