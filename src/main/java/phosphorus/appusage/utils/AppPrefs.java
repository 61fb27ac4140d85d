/*
 * Persists the app's settings and counters in the default SharedPreferences, one key per setting,
 * and decides whether ads may show. shouldShowAds combines the install-age check with the last ad
 * time, which updateAdsTime records. hasBeenInstalledLongEnough falls back to the launch count
 * kept by incrementLaunchForAds when the own package lookup fails. Writes use apply, so they are
 * queued asynchronously rather than committed before a setter returns.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.concurrent.TimeUnit;

public class AppPrefs {
    /**
     * Returns null until setPin has stored a value.
     */
    public static String getPin(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("pin", null);
    }

    public static void setPin(Context context, String pin) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("pin", pin).apply();
    }

    public static boolean isAskPinDigitox(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("ask_pin_digitox", false);
    }

    public static void setAskPinDigitox(Context context, boolean askPin) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("ask_pin_digitox", askPin).apply();
    }

    public static boolean isAskPinLimit(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("ask_pin_limit", false);
    }

    public static void setAskPinLimit(Context context, boolean askPin) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("ask_pin_limit", askPin).apply();
    }

    public static int getDayNightMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the mode defaults to following the system setting.
        return preferences.getInt("day_night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static void setDayNightMode(Context context, int mode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("day_night_mode", mode).apply();

        // Applies the mode right away as well as saving it, so the running app switches theme
        // without waiting for the next launch.
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static boolean shouldShowAds(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastAdsTime = preferences.getLong("last_ads_time", 0);

        // Ads show at most once per calendar day: after updateAdsTime stores the current time,
        // isToday stays true until local midnight. Example: an ad shown at 09:00 blocks further
        // ads until the next day.
        return hasBeenInstalledLongEnough(context) && !DateUtils.isToday(lastAdsTime);
    }

    public static void updateAdsTime(Context context) {
        // A null context is ignored without throwing.
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit().putLong("last_ads_time", System.currentTimeMillis()).apply();
        }
    }

    public static boolean hasBeenInstalledLongEnough(Context context) {
        try {
            // check if more than 2 days passed since the app was installed or updated
            PackageManager packageManager = context.getPackageManager();
            long currentTime = System.currentTimeMillis();
            long lastUpdateTime = packageManager.getPackageInfo(
                    context.getPackageName(), 0)
                    .lastUpdateTime;

            // toDays truncates, so "time > 2" needs at least three whole days: an install or
            // update 2 days 23 hours ago gives 2 and returns false. lastUpdateTime changes with
            // each update, which restarts the wait.
            long time = TimeUnit.MILLISECONDS.toDays(currentTime - lastUpdateTime);
            return time > 2;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // backup: check using launches that the user has
        int launches = getLaunchForAds(context);
        return launches > 6;
    }

    public static boolean isLimitReminderEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("is_limit_reminder_enabled", false);
    }

    public static void setLimitReminderEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("is_limit_reminder_enabled", enabled).apply();
    }

    public static int getLaunchForAds(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("launch_for_ads", 0);
    }

    public static void incrementLaunchForAds(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the counter, adds one and queues the new value with apply.
        int count = preferences.getInt("launch_for_ads", 0);
        count++;
        preferences.edit().putInt("launch_for_ads", count).apply();
    }

    public static boolean isInstalled(String packageName, Context context) {
        // "total" is the name MyAccessibilityService uses for the whole-device usage limit, not a
        // real package, so it always counts as installed; any other name counts only if
        // PackageManager finds it.
        if (!packageName.equals("total")) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
