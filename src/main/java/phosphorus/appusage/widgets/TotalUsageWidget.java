/*
 * Home-screen widget showing the usage total for the current day plus unlock and notification
 * counts. onUpdate runs updateWidget for each widget id; updateWidget swaps the refresh button for
 * a progress indicator, builds a UsageSummary for the DayPeriodStrategy range on the disk
 * executor, and passes total time, unlocks and notifications to renderWidget on the main thread.
 * renderWidget draws one of two layouts and wires the refresh button and the root view to pending
 * intents.
 */
package phosphorus.appusage.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import org.joda.time.LocalDate;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.statistics.range.DayPeriodStrategy;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.UsageUtils;

import timber.log.Timber;

public class TotalUsageWidget extends AppWidgetProvider {

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {
    // One executor set serves every widget id in this update; each id still starts its own
    // background load.
    AppExecutors executors = new AppExecutors();
    for (int appWidgetId : appWidgetIds) {
      updateWidget(context, appWidgetManager, appWidgetId, executors);
    }
    Timber.d("on update called");
  }

  @Override
  public void onEnabled(Context context) {
  }

  @Override
  public void onDisabled(Context context) {
  }

  /**
   * Sends ACTION_APPWIDGET_UPDATE with all current widget ids to this provider, so firing it runs
   * onUpdate for every placed instance; request code 0 with FLAG_UPDATE_CURRENT keeps one shared
   * PendingIntent whose id list is refreshed on each call.
   */
  public static PendingIntent buildUpdatePendingIntent(Context context) {
    Intent intent = new Intent(context, TotalUsageWidget.class);
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    ComponentName componentName = new ComponentName(context,
        TotalUsageWidget.class);
    int[] ids = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(componentName);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    return PendingIntent.getBroadcast(context, 0,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @SuppressLint("WrongConstant") static void updateWidget(Context context,
                                AppWidgetManager appWidgetManager,
                                int appWidgetId, AppExecutors executors) {
    // Final because both lambdas capture it; on failure the same views carry the second partial
    // update.
    final RemoteViews rv = new RemoteViews(context.getPackageName(),
        R.layout.total_usage_widget);
    rv.setViewVisibility(R.id.refresh, View.GONE);
    rv.setViewVisibility(R.id.progress, View.VISIBLE);
    // Only these two toggles reach the shown widget; its texts stay until the new ones come.
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
    // Today's totals are loaded off the main thread, then rendered on it.
    executors.getDiskIO().execute(() -> {
      // Any exception is logged and ends this update with refresh shown again, rendering nothing.
      try {
        TimeFormatter.getTodayRange();
        UsageStatsManager usm = UsageUtils.getUsageStatsManager(context);
        // Without a UsageStatsManager nothing is rendered and the update ends here.
        if (usm == null) {
          return;
        }
        AppDatabase database = AppDatabase.getDatabase(context);
        UsageStatsRepository repository = new UsageStatsRepository(database,
            context.getPackageManager(), usm);
        DayPeriodStrategy strategy = new DayPeriodStrategy(context);
        // The range comes from DayPeriodStrategy for LocalDate.now(), the device's current date in
        // its default zone.
        UsageSummary summary = repository.getUsageStats(strategy.getRange(LocalDate.now()), null, null,
            false);
        // The three numbers are read on the background thread, so the main-thread task only
        // formats and draws.
        long usage = summary.getTotalTime();
        int unlock = summary.getUnlockCount();
        int notification = summary.getNotificationCount();
        executors.getMainThread().execute(() -> {
          rv.setViewVisibility(R.id.progress, View.GONE);
          rv.setViewVisibility(R.id.refresh, View.VISIBLE);
          // renderWidget builds fresh views and replaces the whole widget, so the layout chosen
          // there is what stays shown.
          renderWidget(context, usage, notification, unlock, appWidgetId,
              appWidgetManager);
        });
      } catch (Exception e) {
        Timber.e(e, "widget update failed");
        rv.setViewVisibility(R.id.progress, View.GONE);
        rv.setViewVisibility(R.id.refresh, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
      }
    });
  }

  /**
   * Picks a layout from the counts: when unlock and notification are both 0, the today-only layout
   * shows only the usage text; otherwise all three show, so 0 unlocks with 4 notifications still
   * gets the full layout.
   */
  static void renderWidget(Context context, long usage, int notification,
                           int unlock, int appWidgetId,
                           AppWidgetManager appWidgetManager) {
    String usageText = TimeFormatter.formatDuration(usage, context, true);
    String unlockText = TimeFormatter.formatNumber(unlock);
    String notificationText = TimeFormatter.formatNumber(notification);

    final RemoteViews rv;
    if (unlock == 0 && notification == 0) {
      rv = new RemoteViews(context.getPackageName(),
          R.layout.total_usage_widget_today_only);
      rv.setTextViewText(R.id.usage, usageText);
    } else {
      rv = new RemoteViews(context.getPackageName(),
          R.layout.total_usage_widget);
      rv.setTextViewText(R.id.usage, usageText);
      rv.setTextViewText(R.id.unlock, unlockText);
      rv.setTextViewText(R.id.notification, notificationText);
    }
    rv.setOnClickPendingIntent(R.id.refresh, buildUpdatePendingIntent(context));
    Intent activity = new Intent(context,
        MainActivity.class);
    // Tapping the root opens MainActivity; with request code 0 and flags 0, an existing matching
    // PendingIntent is reused as it is.
    rv.setOnClickPendingIntent(R.id.root,
        PendingIntent.getActivity(context, 0, activity, 0));
    // A full update rather than a partial one, so a switch between the two layouts takes effect.
    appWidgetManager.updateAppWidget(appWidgetId, rv);
  }
}
