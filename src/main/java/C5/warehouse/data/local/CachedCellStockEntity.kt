/*
 * Caches stock JSON under a string key; the cellId index serves the DAO's per-cell lookups and
 * deletes.
 */
package C5.warehouse.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "cached_cell_stock",
    indices = [Index("cellId")],
)
data class CachedCellStockEntity(
    @PrimaryKey val key: String,
    val cellId: Long,
    val json: String,
    val cachedAt: Long = System.currentTimeMillis(),
)
