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
        // Category items (no app info) always compare as greater
        return if (appInfo == null) {
            1
        } else {
            // Only the receiver's appInfo is checked, so an app compared with a category still
            // compares by name, ignoring case.
            name.toUpperCase(Locale.getDefault())
                .compareTo(other.name.toUpperCase(Locale.getDefault()))
        }
    }
}
