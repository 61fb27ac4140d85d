/*
 * Background service that, for each queued job, builds a UsageNotifier on the application context
 * and shows its notification; the intent's contents are not read.
 */
package phosphorus.appusage.utils.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import timber.log.Timber;

public final class NotificationStatsWorker extends JobIntentService {

  public static final Companion companion = new Companion();

  @Override protected void onHandleWork(Intent intent) {
    Timber.d("service is triggered");
    Context context = getApplicationContext();
    UsageNotifier notifier = new UsageNotifier(context);
    notifier.showNotification();
  }

  public static final class Companion {
    private Companion() {
    }

    public final void enqueueWork(Context context,
        Intent work) {
      // JobIntentService needs one fixed job ID per service class, so every enqueue uses 1000.
      JobIntentService.enqueueWork(context, NotificationStatsWorker.class, 1000, work);
    }
  }
}
