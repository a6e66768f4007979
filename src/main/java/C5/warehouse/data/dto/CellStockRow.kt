/*
 * Holds one row of stock, with product_id mapped to productId and a nullable sku and name.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CellStockRow(
    @Json(name = "product_id") val productId: Long,
    val sku: String?,
    val name: String?,
    val qty: Int,
)
