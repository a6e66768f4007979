/*
 * Reads warehouse cells and their stock, preferring the server and keeping a local copy in DAO
 * caches. Unless offline mode is set, each lookup calls the API first and writes fresh results
 * into the caches. If that call fails, the lookup reads the cache instead. Stock rows are kept as
 * one Moshi JSON string per cell.
 */
package C5.warehouse.data.repo

import C5.warehouse.data.api.C5Api
import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.CellStockRow
import C5.warehouse.data.local.CachedCellDao
import C5.warehouse.data.local.CachedCellEntity
import C5.warehouse.data.local.CachedCellStockDao
import C5.warehouse.data.local.CachedCellStockEntity
import C5.warehouse.data.local.SettingsStore

import android.util.Log

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CellRepo @Inject constructor(
    private val api: C5Api,
    private val cache: CachedCellDao,
    private val stockCache: CachedCellStockDao,
    private val moshi: Moshi,
    private val settings: SettingsStore
) {
    /**
     * Online results are upserted, not replaced, so cached cells that the server no longer returns
     * stay in the cache and reappear in later offline lists.
     */
    suspend fun list(): List<Cell> {
        if (!settings.offlineMode()) {
            try {
                val items = api.listCells().filterNotNull()
                cache.upsertAll(items.map { it.toCache() })
                Log.d(TAG, "list: сохранено ${items.size}")
                return items
            } catch (e: IOException) {
                Log.d(TAG, "list offline → из кэша")
            }
        }
        return cache.all().map { it.toDto() }
    }

    suspend fun search(q: String): List<Cell> {
        val query = q.trim()
        // A blank or whitespace-only query returns nothing without touching the network or the
        // cache.
        if (query.isBlank()) return emptyList()
        if (!settings.offlineMode()) {
            try {
                val items = api.searchCells(query).filterNotNull()
                cache.upsertAll(items.map { it.toCache() })
                return items
            } catch (e: IOException) {
                // fall back to cache
            }
        }
        return cache.search(query).map { it.toDto() }
    }

    @Throws(IOException::class)
    suspend fun byBarcode(code: String): Cell {
        if (!settings.offlineMode()) {
            try {
                val cell = api.cellByBarcode(code)
                cache.upsert(cell.toCache())
                return cell
            } catch (e: IOException) {
                // fall back to cache
            }
        }
        cache.byBarcode(code)?.let { return it.toDto() }
        throw IOException("Ячейка не найдена офлайн")
    }

    suspend fun stock(cellId: Long): List<CellStockRow> {
        val offline = settings.offlineMode()
        Log.d(TAG, "stock($cellId) ВЫЗВАН, offlineMode=$offline")
        if (!settings.offlineMode()) {
            try {
                val rows = api.cellStock(cellId)
                Log.d(TAG, "stock($cellId) online → ${rows.size} строк, сохраняю")
                saveStockCache(cellId, rows)
                return rows
            } catch (e: Exception) {
                // Любая ошибка – читаем кэш
                Log.w(TAG, "stock($cellId) ошибка: ${e.message}, читаю кэш")
                // Unlike list, search and byBarcode, any exception here, HTTP errors included,
                // falls back to the cached rows.
                return readStockCache(cellId)
            }
        }
        val cached = readStockCache(cellId)
        Log.d(TAG, "stock($cellId) offline → из кэша, ${cached.size} строк")
        return cached
    }

    private suspend fun saveStockCache(cellId: Long, rows: List<CellStockRow>) {
        val type = Types.newParameterizedType(List::class.java, CellStockRow::class.java)
        val adapter = moshi.adapter<List<CellStockRow>>(type)
        // The key is "cell_stock_" plus the id, so cell 42 gives "cell_stock_42" and each cell has
        // exactly one cache key.
        stockCache.put(CachedCellStockEntity("cell_stock_$cellId", cellId, adapter.toJson(rows)))
    }

    private suspend fun readStockCache(cellId: Long): List<CellStockRow> {
        // A missing cache row and JSON that fails to parse both yield an empty list, so callers
        // cannot tell "no stock" from "nothing cached".
        val entity = stockCache.byCellId(cellId) ?: return emptyList()
        return runCatching {
            val type = Types.newParameterizedType(List::class.java, CellStockRow::class.java)
            val adapter = moshi.adapter<List<CellStockRow>>(type)
            adapter.fromJson(entity.json).orEmpty()
        }.getOrDefault(emptyList())
    }

    /**
     * A null server id is stored as 0. Both mappers copy the same eight fields in the same order.
     */
    private fun Cell.toCache() = CachedCellEntity(id ?: 0, code, address, barcode, locationId, location, locationName, sectionId)
    private fun CachedCellEntity.toDto() = Cell(id, code, address, barcode, locationId, location, locationName, sectionId)
}

private const val TAG = "CellRepo"
