/*
 * JSON line item naming a product by product_id and a quantity.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveItem(
    @Json(name = "product_id") val productId: Long,
    val qty: Int,
)
