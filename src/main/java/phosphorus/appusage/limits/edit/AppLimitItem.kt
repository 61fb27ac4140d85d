package phosphorus.appusage.limits.edit

import android.content.pm.ApplicationInfo
import java.util.Locale

class AppLimitItem(
    val name: String,
    val packageName: String,
    var limit: Long?,
    val appInfo: ApplicationInfo?
) : Comparable<AppLimitItem> {
    override fun compareTo(other: AppLimitItem): Int {
        // Category items (no app info) compare as greater than app items
        return if ((appInfo == null) != (other.appInfo == null)) {
            if (appInfo == null) 1 else -1
        } else {
            // Two apps, or two categories, compare by name, ignoring case.
            name.toUpperCase(Locale.getDefault())
                .compareTo(other.name.toUpperCase(Locale.getDefault()))
        }
    }
}
