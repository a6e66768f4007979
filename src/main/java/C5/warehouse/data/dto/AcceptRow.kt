/*
 * Carries an item id, quantity, location id and cell id, plus a lot series that defaults to empty
 * and an optional lot expiry, under snake_case JSON keys.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptRow(
    @Json(name = "item_id")     val itemId: Long,
    val qty: Int,
    @Json(name = "location_id") val locationId: Long,
    @Json(name = "cell_id")     val cellId: Long,
    @Json(name = "lot_series")  val lotSeries: String = "",
    @Json(name = "lot_expiry")  val lotExpiry: String? = null,
)
