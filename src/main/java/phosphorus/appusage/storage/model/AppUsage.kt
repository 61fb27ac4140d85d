/*
 * One app's usage: package, label, duration, notCount and its sessions.
 */
package phosphorus.appusage.storage.model

data class AppUsage (
    val packageName: String,
    val name: String,
    val duration: Long = 0,
    val notCount: Int = 0,
    val sessions: List<Session>
)
