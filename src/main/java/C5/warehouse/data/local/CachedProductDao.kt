/*
 * Local product cache: upserts replace rows by primary key, lookups go by id or barcode, search
 * and all return pages ordered by name, and countFlow re-emits the row count when the table
 * changes.
 */
package C5.warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CachedProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: CachedProductEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<CachedProductEntity>)

    @Query("SELECT * FROM cached_products WHERE id = :id LIMIT 1")
    suspend fun byId(id: Long): CachedProductEntity?

    @Query("SELECT * FROM cached_products WHERE barcode = :code LIMIT 1")
    suspend fun byBarcode(code: String): CachedProductEntity?

    @Query("""
        SELECT * FROM cached_products
        WHERE name LIKE '%' || :q || '%'
           OR sku LIKE '%' || :q || '%'
           OR barcode LIKE '%' || :q || '%'
        ORDER BY name
        LIMIT :limit
    """)
    /**
     * q becomes '%q%' on name, sku and barcode, so q "12" matches "A123". An empty q matches
     * any row with a non-null one of these, up to limit rows.
     */
    suspend fun search(q: String, limit: Int = 500): List<CachedProductEntity>

    @Query("SELECT * FROM cached_products ORDER BY name LIMIT :limit")
    suspend fun all(limit: Int = 1000): List<CachedProductEntity>

    @Query("SELECT COUNT(*) FROM cached_products")
    fun countFlow(): Flow<Int>

    /**
     * Null when the table is empty, since MAX over no rows yields NULL.
     */
    @Query("SELECT MAX(cachedAt) FROM cached_products")
    suspend fun lastUpdated(): Long?

    @Query("DELETE FROM cached_products")
    suspend fun clear()
}
