/*
 * Drains a local request queue to a server in the background through WorkManager. Each run holds a
 * shared mutex, reads every queued row and replays them in order with OkHttp, using the stored
 * base URL or the build default. `sendQueueItem` decides per row whether it is finished (so it is
 * deleted along with its photo file) or must stay for a retry. After a successful product create,
 * it also uploads the attached photo to the new product's id.
 */
package C5.warehouse.data.repo

import C5.warehouse.BuildConfig
import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.local.QueueEntity
import C5.warehouse.data.local.SettingsStore
import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Built by assisted injection, so the context and parameters come from WorkManager while the DAO,
 * HTTP client and settings come from the graph.
 */
class SyncWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val dao: QueueDao,
    private val okhttp: OkHttpClient,
    private val settings: SettingsStore
) : CoroutineWorker(ctx, params) {

    /**
     * Holding `syncMutex` keeps two runs in one process from sending the same rows twice.
     */
    override suspend fun doWork(): Result = syncMutex.withLock {
        val items = dao.all()
        Log.d(TAG, "doWork: элементов = ${items.size}")
        if (items.isEmpty()) return Result.success()
        val base = (settings.baseUrl() ?: BuildConfig.DEFAULT_BASE_URL).trimEnd('/')
        try {
            for (item in items) {
                val ok = sendQueueItem(item, base, okhttp, dao)
                // Stops at the first row to keep, so later rows wait and queue order is kept; rows
                // already sent were deleted.
                if (!ok) return Result.retry()
            }
            return Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "doWork: сетевая ошибка: ${e.message}")
            return Result.retry()
        }
    }

    companion object {
        const val WORK_NAME = "c5-sync"

        /**
         * With KEEP, a call while this work is already pending or running is ignored. The work
         * starts only with a network connection, and retries back off exponentially from 15
         * seconds.
         */
        fun enqueue(ctx: Context) {
            val req = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .build()
            WorkManager.getInstance(ctx)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, req)
        }
    }
}

private const val TAG = "SyncWorker"

internal val syncMutex = Mutex()

/** Шлёт ОДИН ряд очереди. true = удалён (успех/терминальная ошибка); false = оставить для ретрая (5xx/401/сеть). */
internal suspend fun sendQueueItem(
    item: QueueEntity,
    base: String,
    okhttp: OkHttpClient,
    dao: QueueDao
): Boolean {
    val url = "$base${item.path}"
    Log.d(TAG, "  отправляю ${item.method} $url")

    // A null body becomes an empty JSON body. GET uses `get()` because OkHttp refuses a request
    // body for GET.
    val jsonBody = (item.body ?: "").toRequestBody("application/json".toMediaType())
    val req = Request.Builder()
        .url(url)
        .apply {
            if (item.method == "GET") get() else method(item.method, jsonBody)
        }
        .build()

    var code = 0
    var respBody = ""
    // The body is read in full inside `use`, so the response is closed before any further request.
    okhttp.newCall(req).execute().use { resp ->
        code = resp.code
        respBody = resp.body?.string() ?: ""
    }
    Log.d(TAG, "  ответ $code, тело (первые 200): ${respBody.take(200)}")

    if (code in 200..299) {
        val photoPath = item.photoPath
        // A photo is uploaded only for rows that create a product, since it needs the id returned
        // by that call.
        if (!photoPath.isNullOrBlank() && item.path == "/api/v1/products") {
            val photoFile = File(photoPath)
            if (photoFile.exists()) {
                val id = extractLong(respBody, "id")
                if (id != null) {
                    val photoUrl = "$base/api/v1/products/$id/photo"
                    Log.d(TAG, "  отправляю фото → $photoUrl")
                    // A failed upload only changes the log message; it does not affect whether the
                    // row is deleted.
                    val photoOk = try {
                        val multipart = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(
                                "file", "photo.jpg",
                                photoFile.asRequestBody("image/jpeg".toMediaType())
                            )
                            .build()
                        val photoResp = okhttp.newCall(
                            Request.Builder().url(photoUrl).post(multipart).build()
                        ).execute()
                        photoResp.use {
                            val photoCode = photoResp.code
                            Log.d(TAG, "  фото → $photoUrl: $photoCode")
                            if (photoCode in 200..299) true else {
                                Log.w(TAG, "  фото не принято сервером")
                                false
                            }
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "  ошибка отправки фото: ${e.message}")
                        false
                    }
                    // The product is created either way, so the row is deleted even when the photo
                    // fails; keeping it would repeat the create request on every retry.
                    if (!photoOk) Log.w(TAG, "  товар создан, фото потеряно")
                } else {
                    Log.w(TAG, "  не смог извлечь id из ответа — фото НЕ отправлено")
                }
            } else {
                Log.w(TAG, "  фото не найдено: ${item.photoPath}")
            }
        }
        dao.delete(item.id)
        // Deleting the local photo is best effort; `runCatching` keeps a file error from failing
        // the sync.
        item.photoPath?.let { runCatching { File(it).delete() } }
        return true
    }

    // Only 401 and 5xx keep the row. For example, 404 or 400 fall through and drop it as terminal.
    if (code == 401 || code in 500..599) return false

    dao.delete(item.id)
    item.photoPath?.let { runCatching { File(it).delete() } }
    return true
}

/** Достаёт `"key": 12` или `"key": "12"` из тела JSON-ответа. */
private fun extractLong(json: String, key: String): Long? {
    // Matches `"id": 42` or `"id": "42"` and takes the first match in the text. A number too large
    // for Long yields null.
    val re = Regex("\"$key\"\\s*:\\s*\"?(\\d+)\"?")
    val groups = re.find(json)?.groupValues
    return groups?.get(1)?.toLongOrNull()
}
