/*
 * WorkManager worker that reads usage statistics and, on Mondays, posts a weekly summary
 * notification. The repository is injected in init through MainApp's component, so it is set
 * before doWork runs. doWork asks WeekPeriodStrategy for the range that holds yesterday and reads
 * a UsageSummary for that range. It then hands both to showWeeklyReport, which formats the total
 * and daily-average durations and passes the text to WeeklyReportNotifier.
 */
package phosphorus.appusage.storage.persist

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import javax.inject.Inject
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.statistics.UsageSummary
import phosphorus.appusage.statistics.range.DateRange
import phosphorus.appusage.statistics.range.WeekPeriodStrategy
import phosphorus.appusage.storage.usage.UsageStatsRepository
import phosphorus.appusage.utils.TimeFormatter
import timber.log.Timber

class PersistentDataJob(context: Context, workerParams: WorkerParameters) :

    Worker(context, workerParams) {

    @Inject lateinit var usageRepository: UsageStatsRepository
    
    init {
        (applicationContext as MainApp).mainComponent.injectPersistentDataJob(this)
    }

    override fun doWork(): ListenableWorker.Result {
        
        val strategy = WeekPeriodStrategy(applicationContext)
        
        // Using yesterday means a Monday run asks for the range that holds Sunday, the day before.
        val yesterday = LocalDate.now().minusDays(1)
        val range = strategy.getRange(yesterday)
        
        val summary = usageRepository.getUsageStats(range)
        showWeeklyReport(summary, range)
        Timber.d("Last seven day usage has been saved to db")
        // Success is returned even when no report is posted; exceptions thrown above are not
        // caught here.
        return ListenableWorker.Result.success()
    }

    private fun showWeeklyReport(summary: UsageSummary, range: DateRange) {
        val today = LocalDate.now()
        // The job runs daily but posts the report only on Mondays.
        if(today.dayOfWeek != DateTimeConstants.MONDAY) {
            
            return
        }

        // The title is the last_week string followed by the range text in parentheses.
        val title = applicationContext.getString(R.string.last_week) + " (${range.text})"

        val totalLabel = applicationContext.getString(R.string.total_usage)
        // The totalTime and dailyAverage values from the same summary are formatted by one call
        // each, so both lines use the same duration style.
        val totalUsage = TimeFormatter.formatDuration(summary.totalTime, applicationContext, false)
        
        val dailyLabel = "(" + applicationContext.getString(R.string.daily)
        val dailyUsage = TimeFormatter.formatDuration(summary.dailyAverage, applicationContext, false)
        
        // Two lines: "<total_usage> totalUsage", then "(<daily> ~ dailyUsage)".
        val subtitle = totalLabel + " $totalUsage" + "\n${dailyLabel} ~ ${dailyUsage})"

        WeeklyReportNotifier.showNotification(applicationContext, title, subtitle)
    }
    
}
