/*
 * Defines the Room row shape for the local product copy stored in cached_products, which the
 * product DAO from DbModule reads and writes.
 */
package C5.warehouse.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Локальный кеш товара. id — PK, индексы по sku и barcode для быстрого lookup.
 */
@Entity(tableName = "cached_products",
        indices = [
            Index("sku", unique = false),
            Index("barcode", unique = false)
        ])
/**
 * Both indexes are non-unique, so several rows may share an sku or barcode and a lookup may return
 * more than one. cachedAt defaults to the time the object is built, not when Room writes it, so
 * copy() keeps the old stamp unless a new one is passed.
 */
data class CachedProductEntity(
    @PrimaryKey val id: Long,
    val sku: String,
    val name: String,
    val fullName: String = "",
    val unit: String = "шт",
    val unitOkei: String = "796",
    val barcode: String? = null,
    val price: Double = 0.0,
    val category: String? = null,
    val categoryId: Long? = null,
    val stock: Int = 0,
    val weight: Double = 0.0,
    val volume: Double = 0.0,
    val minStock: Int = 0,
    val vatRate: Double = 20.0,
    val description: String = "",
    val pendingQty: Int = 0,
    val manufacturer: String = "",
    val tnvedCode: String = "",
    val countryOrigin: String = "",
    /** Время записи в кеш (мс). */
    val cachedAt: Long = System.currentTimeMillis()
)
