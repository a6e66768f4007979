/*
 * Room database that owns the offline operation queue and the cached product, cell, stock and JSON
 * tables, and hands out one DAO per table.
 */
package C5.warehouse.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Any schema change to these entities needs the version raised. With exportSchema = false, no
 * schema JSON is written.
 */
@Database(
    entities = [
        QueueEntity::class,
        CachedProductEntity::class,
        CachedCellEntity::class,
        CachedCellStockEntity::class,
        CachedJsonEntity::class
    ],
    version = 2,
    exportSchema = false,
)
abstract class C5Database : RoomDatabase() {
    abstract fun queueDao(): QueueDao
    abstract fun cachedProductDao(): CachedProductDao
    abstract fun cachedCellDao(): CachedCellDao
    abstract fun cachedCellStockDao(): CachedCellStockDao
    abstract fun cachedJsonDao(): CachedJsonDao
}
