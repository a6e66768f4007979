/*
 * JSON cache by string key: put replaces a row with the same key, get and delete act on one key,
 * and clear empties the table.
 */
package C5.warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CachedJsonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(entity: CachedJsonEntity)

    @Query("SELECT * FROM cached_json WHERE `key` = :key LIMIT 1")
    suspend fun get(key: String): CachedJsonEntity?

    @Query("DELETE FROM cached_json WHERE `key` = :key")
    suspend fun delete(key: String)

    /**
     * The prefix must carry its own wildcard, such as "scan:%". Newest keys come first.
     */
    @Query("SELECT `key` FROM cached_json WHERE `key` LIKE :prefix ORDER BY cachedAt DESC")
    suspend fun keysByPrefix(prefix: String): List<String>

    @Query("DELETE FROM cached_json")
    suspend fun clear()
}
