/*
 * One session of use, stored as a duration and a timestamp.
 */
package phosphorus.appusage.storage.model

data class Session (
    val duration: Long,
    val timestamp: Long
)
