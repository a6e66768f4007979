package C5.warehouse.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Generic JSON cache.
 */
@Entity(tableName = "cached_json")
data class CachedJsonEntity(
    @PrimaryKey val key: String,
    val json: String,
    val cachedAt: Long = System.currentTimeMillis(),
)
