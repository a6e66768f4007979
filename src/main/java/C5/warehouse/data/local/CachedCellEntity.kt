package C5.warehouse.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Кеш ячеек локального хранилища. */
@Entity(tableName = "cached_cell")
data class CachedCellEntity(
    @PrimaryKey val id: Long,
    val code: String?,
    val address: String,
    val barcode: String?,
    val locationId: Long,
    val location: String?,
    val locationName: String?,
    val sectionId: Long?,
    val cachedAt: Long = System.currentTimeMillis(),
)
