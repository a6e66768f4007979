/*
 * Caches stock JSON per string key; cellId lookups and deletes use that column's index, and count
 * and clear act on the whole table.
 */
package C5.warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CachedCellStockDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(entity: CachedCellStockEntity)

    /**
     * Several rows may share one cellId, since only key is unique; LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM cached_cell_stock WHERE cellId = :cellId LIMIT 1")
    suspend fun byCellId(cellId: Long): CachedCellStockEntity?

    @Query("DELETE FROM cached_cell_stock WHERE cellId = :cellId")
    suspend fun delete(cellId: Long)

    @Query("SELECT COUNT(*) FROM cached_cell_stock")
    suspend fun count(): Int

    @Query("DELETE FROM cached_cell_stock")
    suspend fun clear()
}
