package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Одна строка остатков товара: ячейка (если есть), локация и количество. */
@JsonClass(generateAdapter = true)
data class StockLocation(
    @Json(name = "cell_id") val cellId: Long?,
    @Json(name = "cell_code") val cellCode: String?,
    @Json(name = "cell_address") val cellAddress: String?,
    @Json(name = "location_id") val locationId: Long,
    @Json(name = "location_code") val locationCode: String?,
    @Json(name = "location_name") val locationName: String?,
    val qty: Int,
)
