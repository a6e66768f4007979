/*
 * Reads and writes the cached_cell table for offline lookups by id, exact barcode or substring
 * search. It also does bulk or single replace, clears the table and gives a live row count.
 * Listing and search sort by location, then code, and stop at a limit.
 */
package C5.warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CachedCellDao {
    /**
     * With the default limit, only the first 2000 cells in location/code order are returned.
     */
    @Query("SELECT * FROM cached_cell ORDER BY location, code LIMIT :limit")
    suspend fun all(limit: Int = 2000): List<CachedCellEntity>

    @Query("SELECT * FROM cached_cell WHERE id = :id LIMIT 1")
    suspend fun byId(id: Long): CachedCellEntity?

    @Query("SELECT * FROM cached_cell WHERE barcode = :code LIMIT 1")
    suspend fun byBarcode(code: String): CachedCellEntity?

    @Query("""
        SELECT * FROM cached_cell
        WHERE code LIKE '%' || :q || '%' OR barcode LIKE '%' || :q || '%'
        ORDER BY location, code LIMIT :limit
    """)
    /**
     * q matches as a substring of code or barcode. An empty q matches every row, and % or _ inside
     * q act as wildcards.
     */
    suspend fun search(q: String, limit: Int = 500): List<CachedCellEntity>

    /**
     * REPLACE removes a conflicting row and inserts the new one, so re-downloaded cells overwrite
     * stale copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<CachedCellEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: CachedCellEntity)

    @Query("DELETE FROM cached_cell")
    suspend fun clear()

    /**
     * The Flow emits again whenever cached_cell changes, for example after upsertAll or clear.
     */
    @Query("SELECT COUNT(*) FROM cached_cell")
    fun countFlow(): Flow<Int>
}
