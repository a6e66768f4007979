/*
 * Stock totals and locations for one product, with the reserved, available and pending counts
 * defaulting to zero and locations to an empty list.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStock(
    @Json(name = "product_id") val productId: Long,
    @Json(name = "total_stock") val totalStock: Int,
    val reserved: Int = 0,
    val available: Int = 0,
    @Json(name = "pending_qty") val pendingQty: Int = 0,
    val locations: List<StockLocation> = emptyList()
)
