/*
 * Holds the id, SKU and name returned for a newly created product.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductCreated(
    val id: Long,
    val sku: String,
    val name: String
)
