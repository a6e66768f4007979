/*
 * Fetches warehouse documents from the API, saves each successful read into a key-value JSON
 * cache, and falls back to that cache when settings force offline mode or the call throws
 * IOException. Reads (awaiting, get) try the network first. Writes (accept, move) go to
 * QueuedCaller with method, path and JSON body, and return its QueuedResult. Cache keys are
 * incoming_docs for the list and document_<id> for each document.
 */
package C5.warehouse.data.repo

import C5.warehouse.data.api.C5Api
import C5.warehouse.data.dto.AcceptResponse
import C5.warehouse.data.dto.AcceptRow
import C5.warehouse.data.dto.Document
import C5.warehouse.data.dto.IncomingDoc
import C5.warehouse.data.dto.MoveRequest
import C5.warehouse.data.dto.MoveResponse
import C5.warehouse.data.local.CachedJsonDao
import C5.warehouse.data.local.CachedJsonEntity
import C5.warehouse.data.local.SettingsStore
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocRepo @Inject constructor(
    private val api: C5Api,
    private val caller: QueuedCaller,
    private val cache: CachedJsonDao,
    private val moshi: Moshi,
    private val settings: SettingsStore,
) {
    /**
     * Forced offline skips the network. Both forced offline and an IOException return the last
     * saved list, or an empty list if nothing is cached or the cached JSON fails to parse.
     */
    suspend fun awaiting(): List<IncomingDoc> {
        val forced = settings.offlineMode()
        if (forced) {
            Log.d(TAG, "awaiting: принудительный офлайн → из кэша")
            return readList(KEY_INCOMING, IncomingDoc::class.java)
        }
        return try {
            // Each successful fetch overwrites the cached list, so only the latest response is
            // kept.
            api.awaitingIncoming().also {
                saveList(KEY_INCOMING, it, IncomingDoc::class.java)
                Log.d(TAG, "awaiting: сохранено ${it.size}")
            }
        } catch (e: IOException) {
            Log.d(TAG, "awaiting offline → из кэша")
            readList(KEY_INCOMING, IncomingDoc::class.java)
        }
    }

    /**
     * Throws IOException only when the network is skipped or fails and no readable cached copy
     * exists. Non-IO errors from the API propagate.
     */
    @Throws(IOException::class)
    suspend fun get(id: Long): Document {
        val key = "document_$id"
        if (!settings.offlineMode()) {
            try {
                return api.getDocument(id).also { save(key, it, Document::class.java) }
            } catch (e: IOException) {
                // fall through to cache
            }
        } else {
            Log.d(TAG, "get($id): принудительный офлайн → из кэша")
        }
        return read(key, Document::class.java)
            ?: throw IOException("Документ #$id недоступен офлайн")
    }

    /**
     * The caller gets the endpoint description with the rows as JSON, plus a lambda that makes the
     * same API call directly.
     */
    suspend fun accept(docId: Long, rows: List<AcceptRow>): QueuedResult<AcceptResponse> =
        caller.call(
            method = "POST",
            path = "/api/v1/documents/$docId/accept",
            bodyJson = caller.toJsonList(rows, AcceptRow::class.java),
        ) { api.acceptDocument(docId, rows) }

    suspend fun move(req: MoveRequest): QueuedResult<MoveResponse> =
        caller.call(
            method = "POST",
            path = "/api/v1/documents/move",
            bodyJson = caller.toJson(req, MoveRequest::class.java),
        ) { api.createMove(req) }

    private suspend fun <T> save(key: String, value: T, cls: Class<T>) {
        val json = moshi.adapter(cls).toJson(value)
        cache.put(CachedJsonEntity(key, json))
    }

    private suspend fun <T> read(key: String, cls: Class<T>): T? {
        val e = cache.get(key) ?: return null
        // Any parse failure yields null, which makes get report the document as unavailable
        // offline.
        return try { moshi.adapter(cls).fromJson(e.json) } catch (_: Throwable) { null }
    }

    private suspend fun <T> saveList(key: String, list: List<T>, cls: Class<T>) {
        // The element type is passed through newParameterizedType because List::class alone
        // carries no item type for Moshi.
        val type = Types.newParameterizedType(List::class.java, cls)
        val json = moshi.adapter<List<T>>(type).toJson(list)
        cache.put(CachedJsonEntity(key, json))
    }

    private suspend fun <T> readList(key: String, cls: Class<T>): List<T> {
        val e = cache.get(key) ?: return emptyList()
        return try {
            val type = Types.newParameterizedType(List::class.java, cls)
            moshi.adapter<List<T>>(type).fromJson(e.json) ?: emptyList()
        } catch (_: Throwable) { emptyList() }
    }
}

private const val KEY_INCOMING = "incoming_docs"
private const val TAG = "DocRepo"
