/*
 * Builds the usage summary for a date range. It converts the range to epoch bounds and reads user
 * category rows and the ignored set from the database. UsageUtils then turns the platform's usage
 * events for launchable apps into per-app sessions and notification times. This per-app data feeds
 * a sorted item list, category groups, totals, a daily average and the bar data from buildChart.
 * Nothing is cached, so each call queries the database and the usage events again.
 */
package phosphorus.appusage.storage.usage

import android.app.usage.UsageStatsManager
import android.content.pm.PackageManager
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import org.joda.time.Days
import org.joda.time.LocalDate
import phosphorus.appusage.model.UsageStat
import phosphorus.appusage.statistics.AppGroup
import phosphorus.appusage.statistics.AppUsageItem
import phosphorus.appusage.statistics.UsageSummary
import phosphorus.appusage.statistics.range.DateRange
import phosphorus.appusage.statistics.range.DateRangeKt
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.CategoryBackup
import phosphorus.appusage.utils.UsageUtils

/**
 * Turns the usage events of a date range into a UsageSummary. It queries at once, so callers run
 * it off the main thread.
 */
class UsageStatsRepository(
        private val appDatabase: AppDatabase,
        private val packageManager: PackageManager,
        private val usageStatsManager: UsageStatsManager
) {

    /**
     * One item per used app, longest first, narrowed to one package or one category when given.
     * Ignored apps stay listed (as ignored) but, like the "total" limit row, the overall summary
     * leaves them out of the total, the daily average, the notification count and the chart.
     */
    fun getUsageStats(range: DateRange, packageName: String? = null, category: Int? = null,
                      includeChart: Boolean = true): UsageSummary {
        // rangeMillis[0] and rangeMillis[1] are the start and end in epoch milliseconds that
        // queryEvents reads. The same array is also passed into the returned summary.
        val rangeMillis = DateRangeKt.getTimeRangeArray(range)
        val dao = appDatabase.usageDao
        val packageCategories = dao.categories
        val ignored = dao.whitelist.map { it.packageName }.toSet()
        val report = UsageUtils.buildUsageReport(UsageUtils.getLaunchableApps(packageManager),
                usageStatsManager.queryEvents(rangeMillis[0], rangeMillis[1]))

        val apps = ArrayList<AppUsageItem>()
        val counted = ArrayList<CategoryBackup>()
        for ((info, usage) in report.usageByApp) {
            // The category is looked up before the filters because the category filter compares
            // against this value, not against the app's raw category.
            val categoryId = UsageUtils.getCategoryId(info, packageCategories)
            if (packageName != null && info.packageName != packageName) continue
            if (category != null && categoryId != category) continue
            val isIgnored = ignored.contains(info.packageName)
            apps.add(AppUsageItem(UsageUtils.sumDuration(usage.usageStats), info.loadLabel(packageManager).toString(),
                    info.packageName, categoryId, usage.timestamps.size, usage.usageStats.size, isIgnored))
            // An ignored app still counts when the caller asked for one package or one category,
            // so a summary narrowed to an ignored app still has its totals. Only the unfiltered
            // summary drops ignored apps from the sums.
            if (!isIgnored || packageName != null || category != null) {
                counted.add(usage)
            }
        }
        apps.sort()

        // total and notifications add up only the counted apps. report.timestamps.size, which is
        // passed alongside, is narrowed by neither the filters nor the ignored set.
        val total = counted.sumOf { UsageUtils.sumDuration(it.usageStats) }
        val notifications = counted.sumOf { it.timestamps.size }
        // A range that reaches past today is averaged over the days up to today.
        val today = LocalDate.now()
        val lastDay = if (range.end.isAfter(today)) today else range.end
        // Example: a Monday-to-Sunday range viewed on Wednesday gives lastDay = Wednesday and days
        // = 2 + 1 = 3. A range that starts after today gives a negative count, which maxOf lifts
        // to 1, so total / days never divides by zero.
        val days = maxOf(1, Days.daysBetween(range.start, lastDay).days + 1)
        // With includeChart false, buildChart still runs but returns an empty set, so the summary
        // always carries a chart object.
        val chart = buildChart(range, if (includeChart) counted.flatMap { it.usageStats } else null)

        return UsageSummary(apps, AppGroup.groupByCategory(apps), rangeMillis, chart, total, total / days,
                report.timestamps.size, notifications)
    }

    /**
     * One bar per hour for a one-day range, one per day otherwise: x is the bucket's index from
     * the range start, y the foreground milliseconds inside it. Without sessions the set is empty.
     */
    private fun buildChart(range: DateRange, sessions: List<UsageStat>?): BarDataSet {
        val entries = ArrayList<BarEntry>()
        if (sessions != null) {
            val start = range.start.toDateTimeAtStartOfDay()
            // Edges are bucket boundaries. One day gives 25 hour marks and 24 buckets. A longer
            // range gives one start-of-day per day plus the day after the end: a 7-day range gives
            // 8 edges and 7 buckets.
            val edges = if (range.start == range.end) (0..24).map { start.plusHours(it).millis }
                else (0..Days.daysBetween(range.start, range.end).days + 1).map { range.start.plusDays(it).toDateTimeAtStartOfDay().millis }
            for (i in 0 until edges.size - 1) {
                // Each session spans from time to time + total, and its overlap with the bucket is
                // clipped at zero. Example: a session starting at 9:50 that lasts 20 minutes adds
                // 10 minutes to the 9:00 bar and 10 minutes to the 10:00 bar.
                val used = sessions.sumOf { maxOf(0L, minOf(it.time + it.total, edges[i + 1]) - maxOf(it.time, edges[i])) }
                entries.add(BarEntry(i.toFloat(), used.toFloat()))
            }
        }
        return BarDataSet(entries, "")
    }
}
