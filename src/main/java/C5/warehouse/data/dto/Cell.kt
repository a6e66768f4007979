/*
 * Declares the Cell record for JSON. Every property has a default, and @Json maps three snake_case
 * keys onto camelCase properties.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cell(
    val id: Long? = null,
    val code: String? = null,
    val address: String = "",
    val barcode: String? = null,
    @Json(name = "location_id") val locationId: Long = 0L,
    val location: String? = null,
    @Json(name = "location_name") val locationName: String? = null,
    @Json(name = "section_id") val sectionId: Long? = null,
)
