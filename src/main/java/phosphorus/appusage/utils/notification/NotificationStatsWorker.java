package phosphorus.appusage.utils.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.f_2;

public final class NotificationStatsWorker extends f_2 {

  public static final Companion companion = new Companion();

  @Override protected void g(Intent intent) {
    j.a.a.a("service is triggered");
    Context context = getApplicationContext();
    // A new notifier is built for each trigger, and the intent contents are never read.
    UsageNotifier notifier = new UsageNotifier(context);
    notifier.showNotification();
  }

  public static final class Companion {
    /**
     * The constructor is private, so the static companion field is the only instance.
     */
    private Companion() {
    }

    public final void enqueueWork(Context context,
        Intent work) {
      f_2.d(context, NotificationStatsWorker.class, 1000, work);
    }
  }
}
