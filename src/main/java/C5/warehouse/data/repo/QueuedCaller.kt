package C5.warehouse.data.repo

import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.local.QueueEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QueuedCaller @Inject constructor(
    private val dao: QueueDao,
    private val moshi: Moshi,
) {
    /**
     * Wraps a write call. Tries the API; on an IOException falls back to
     * enqueueing and returns a [QueuedResult.Offline].
     */
    suspend fun <T> call(
        method: String,
        path: String,
        bodyJson: String,
        block: suspend () -> T,
    ): QueuedResult<T> {
        // Only an IOException from block is caught, so server or parsing errors still reach the
        // caller instead of being queued.
        return try {
            QueuedResult.Online(block())
        } catch (e: IOException) {
            // Network is down — queue for later.
            val id = dao.insert(
                QueueEntity(method = method, path = path, body = bodyJson)
            )
            // The queue row id lets the caller track the pending write until it is synced.
            QueuedResult.Offline(id)
        }
        // Other exceptions propagate to the caller; only IOException
        // routes to the offline queue.
    }

    /** Queues a request directly, with an optional photo file path. */
    suspend fun enqueue(method: String, path: String, bodyJson: String, photoPath: String? = null): Long =
        dao.insert(QueueEntity(method = method, path = path, body = bodyJson, photoPath = photoPath))

    /**
     * Serializes the body so it can be stored in the queue and replayed later.
     */
    fun <B : Any> toJson(body: B, clazz: Class<B>): String =
        moshi.adapter(clazz).toJson(body)

    fun <B : Any> toJsonList(list: List<B>, clazz: Class<B>): String {
        // Builds the List<B> type at runtime, because a plain List class would lose the element
        // type under erasure.
        val type = Types.newParameterizedType(List::class.java, clazz)
        return moshi.adapter<List<B>>(type).toJson(list)
    }

    /**
     * Any parse failure, including malformed JSON, yields null rather than throwing.
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T? =
        runCatching { moshi.adapter(clazz).fromJson(json) }.getOrNull()
}
