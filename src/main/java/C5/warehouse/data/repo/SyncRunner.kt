package C5.warehouse.data.repo

import C5.warehouse.BuildConfig
import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.local.SettingsStore
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

@Singleton
class SyncRunner @Inject constructor(
    private val dao: QueueDao,
    private val okhttp: OkHttpClient,
    private val settings: SettingsStore,
) {
    /**
     * Sends queued items to the server in order, holding the shared sync
     * mutex so only one run happens at a time. Stops at the first item that
     * fails or throws, leaving the remaining entries queued. Returns the
     * number of items that were sent.
     */
    suspend fun syncNow(): Int = withContext(Dispatchers.IO) {
        // Holding the shared mutex keeps two runs from sending the same snapshot twice.
        syncMutex.withLock {
            val items = dao.all()
            Log.d("SyncWorker", "syncNow: элементов = ${items.size}")
            // An empty queue returns 0 without reading settings or touching the network.
            if (items.isEmpty()) return@withContext 0

            // With no saved base URL, the build's default address is used instead.
            val baseUrl = settings.baseUrl() ?: BuildConfig.DEFAULT_BASE_URL
            // A trailing slash is removed so joining with a queued path does not give a double
            // slash.
            val baseUrlTrimmed = baseUrl.trimEnd('/')

            var drained = 0
            try {
                for (item in items) {
                    // Sending stops at the first failure to keep queue order, so later items never
                    // go ahead of an earlier one.
                    if (!sendQueueItem(item, baseUrlTrimmed, okhttp, dao)) break
                    drained++
                }
            } catch (e: Exception) {
                // Network blip — leave remaining entries for next attempt.
                Log.w("SyncWorker", "syncNow: сеть отвалилась")
            }

            // Items sent before an exception are still counted.
            drained
        }
    }
}
