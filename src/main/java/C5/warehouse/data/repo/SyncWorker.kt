package C5.warehouse.data.repo

import C5.warehouse.BuildConfig
import C5.warehouse.data.local.QueueDao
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

class SyncWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val dao: QueueDao,
    private val okhttp: OkHttpClient,
    private val settings: SettingsStore
) : CoroutineWorker(ctx, params) {

    /**
     * All queue processing runs under the shared syncMutex, so two runs never send the same row
     * twice; items are sent in dao.all() order.
     */
    override suspend fun doWork(): Result = syncMutex.withLock {
        val items = dao.all()
        Log.d(TAG, "doWork: элементов = ${items.size}")
        if (items.isEmpty()) return Result.success()
        // The trailing slash is trimmed because item paths and the photo URL are appended with
        // their own leading slash.
        val base = (settings.baseUrl() ?: BuildConfig.DEFAULT_BASE_URL).trimEnd('/')
        try {
            for (item in items) {
                val ok = sendQueueItem(item, base, okhttp, dao)
                // Stops at the first row kept for retry, so later rows are not sent ahead of it.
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
        private const val TAG = "SyncWorker"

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
