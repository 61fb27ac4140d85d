/*
 * Keeps an ongoing notification showing today's total foreground time. showNotification marks it
 * active, computes the day's summary off the main thread, posts it, and arms a one-shot alarm
 * fifteen minutes later. cancelNotification clears the flag, the notification and that alarm. The
 * active flag is the state the two share: the main-thread callback rechecks it, so a cancel that
 * lands while the summary loads suppresses the post.
 */
package phosphorus.appusage.utils.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import org.joda.time.LocalDate;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.statistics.range.DateRange;
import phosphorus.appusage.statistics.range.DayPeriodStrategy;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Ongoing notification with today's usage. Each post schedules the next refresh as a broadcast to
 * NotificationJobReceiver, which hands it to NotificationStatsWorker; the on/off state is kept in
 * the default SharedPreferences, so it survives restarts.
 */
public final class UsageNotifier {
    private static final String CHANNEL_ID = "Usage";
    private static final int NOTIFICATION_ID = 1000;
    private static final String PREF_ACTIVE = "usage_notification_active";

    /**
     * These fields are package-visible so the injector can set them. The injectUsageNotifier call
     * in the constructor fills them before any method can run.
     */
    AppDatabase appDatabase;
    AppExecutors appExecutors;
    UsageStatsRepository usageRepository;

    private final Context context;

    public UsageNotifier(Context context) {
        // Only the application context is kept, so the notifier holds no activity. The cast
        // requires the app's Application to be MainApp.
        this.context = context.getApplicationContext();
        ((MainApp) this.context).getMainComponent().injectUsageNotifier(this);
    }

    public boolean isNotificationActive() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_ACTIVE, false);
    }

    private void setNotificationActive(boolean active) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_ACTIVE, active).apply();
    }

    /**
     * Loads today's usage on the disk executor, then posts the notification and schedules the next
     * refresh on the main thread, unless it was cancelled in between.
     */
    public void showNotification() {
        // The flag is set before the background work, so a cancel arriving meanwhile clears it and
        // the later check drops the result.
        setNotificationActive(true);
        appExecutors.getDiskIO().execute(() -> {
            DateRange range = new DayPeriodStrategy(context).getRange(LocalDate.now());
            // includeChart false skips the bar data, which the notification does not use.
            UsageSummary summary = usageRepository.getUsageStats(range, null, null, false);
            appExecutors.getMainThread().execute(() -> {
                if (isNotificationActive()) {
                    postNotification(range.getText(), summary.getTotalTime());
                    // set arms the alarm once, so refreshes continue only while the refresh path
                    // calls showNotification again.
                    scheduleRefresh();
                }
            });
        });
    }

    public void cancelNotification() {
        setNotificationActive(false);
        // The alarm is found through an equal PendingIntent built again by buildRefreshIntent.
        getNotificationManager().cancel(NOTIFICATION_ID);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(buildRefreshIntent());
    }

    private void postNotification(String title, long usage) {
        NotificationManager manager = getNotificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so it is done on every post.
            // Low importance keeps the updates quiet.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Today's usage",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(TimeFormatter.formatDuration(usage, context, false))
                .setContentIntent(pending)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void scheduleRefresh() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so a refresh that falls due while it sleeps
        // waits for the next wake. The fifteen minutes count from this post.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                buildRefreshIntent());
    }

    private PendingIntent buildRefreshIntent() {
        Intent intent = new Intent(context, NotificationJobReceiver.class);
        // The fixed request code and the same component make every call return an equal
        // PendingIntent. That lets cancelNotification match the alarm, and lets a new set replace
        // the pending alarm instead of adding one.
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
