/*
 * Posts the weekly-report notification and schedules the worker that triggers it.
 * PersistentDataJob calls showNotification. scheduleWeeklyReport enqueues that job once a day
 * under the unique name "Persist"; with KEEP, later calls leave an existing schedule in place.
 */
package phosphorus.appusage.storage.persist

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.main.MainActivity

object WeeklyReportNotifier{
    
    fun showNotification(context: Context, title: String, subtitle: String) {
         
        // Channels exist only from API 26 on. Creating a channel again with the same id doesn't
        // duplicate it, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Weekly Report"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("Weekly Report", name, importance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, MainActivity::class.java)
        // Tapping opens MainActivity; CLEAR_TOP with SINGLE_TOP brings an existing instance
        // forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pending = PendingIntent.getActivity(context                                                               ,0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
  
        
        // The channel id here must match the one created above, or the notification won't show on
        // API 26 and later.
        val builder = NotificationCompat.Builder(context, "Weekly Report")
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setAutoCancel(false)
            .setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))
            .setContentIntent(pending)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)


        
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the current time in whole seconds, so reports posted in different seconds show
        // as separate notifications and don't replace each other. For example, 12,345,678 ms gives
        // id 12,345.
        val uniqueId = (System.currentTimeMillis()/1000).toInt()
        manager.notify(uniqueId, builder.build())
    }
    
    fun scheduleWeeklyReport(context: Context) {
        val workRequest = PeriodicWorkRequest.Builder(PersistentDataJob::class.java, 1, TimeUnit.DAYS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("Persist", ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }

}
