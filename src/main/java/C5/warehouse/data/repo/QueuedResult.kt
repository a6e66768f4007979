/*
 * Marks an offline-aware write as either done online with its value or queued under a stored row
 * id.
 */
package C5.warehouse.data.repo

/** Result of an offline-aware write. */
sealed class QueuedResult<out T> {
    data class Online<T>(val value: T) : QueuedResult<T>()
    /**
     * Using Nothing with the covariant out T lets one Offline stand in for any QueuedResult<T>.
     */
    data class Offline(val queueId: Long) : QueuedResult<Nothing>()
}

fun QueuedResult<*>.isOffline(): Boolean = this is QueuedResult.Offline
