/*
 * Describes one document line for Moshi; an absent accepted_qty defaults to zero, while the other
 * non-null fields are required.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentItem(
    @Json(name = "item_id") val itemId: Long,
    @Json(name = "product_id") val productId: Long,
    val sku: String?,
    val name: String?,
    val qty: Int,
    @Json(name = "accepted_qty") val acceptedQty: Int = 0,
    val pending: Int
)
