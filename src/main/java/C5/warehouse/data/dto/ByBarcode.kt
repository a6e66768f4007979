/*
 * Holds a numeric id, a sku and a name, all non-null.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ByBarcode(val id: Long, val sku: String, val name: String)
