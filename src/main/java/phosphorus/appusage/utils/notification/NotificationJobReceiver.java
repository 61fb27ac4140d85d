/*
 * Broadcast receiver that points each received intent at NotificationStatsWorker and queues it
 * through the worker's companion; a null context or intent is ignored.
 */
package phosphorus.appusage.utils.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationJobReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context,
      Intent intent) {
    if (context != null && intent != null) {
      intent.setClass(context, NotificationStatsWorker.class);
      NotificationStatsWorker.companion.enqueueWork(context, intent);
    }
  }
}
