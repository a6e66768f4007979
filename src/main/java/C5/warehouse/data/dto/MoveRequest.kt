/*
 * JSON body for moving listed items from one location cell to another, with an optional comment
 * defaulting to empty.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveRequest(
    @Json(name = "from_location_id") val fromLocationId: Long,
    @Json(name = "from_cell_id") val fromCellId: Long,
    @Json(name = "to_location_id") val toLocationId: Long,
    @Json(name = "to_cell_id") val toCellId: Long,
    val items: List<MoveItem>,
    val comment: String = "",
)
