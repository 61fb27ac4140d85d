/*
 * One day's usage: date, unlock count and per-app usage entries.
 */
package phosphorus.appusage.storage.model

data class DailyUsage (
    val date: Long,
    val unlock: Int = 0,
    val apps: List<AppUsage>
)
