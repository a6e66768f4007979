/*
 * Holds one product record as Moshi reads it from JSON. Several fields take their values from
 * snake_case keys, and most fields have defaults, so JSON that leaves out those keys still builds
 * a full object.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the Kotlin defaults when a key is missing. Id, sku and name have no
 * default, so JSON without any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class Product(
    val id: Long,
    val sku: String,
    val name: String,
    @Json(name = "full_name") val fullName: String = "",
    val unit: String = "шт",
    @Json(name = "unit_okei") val unitOkei: String = "796",
    val barcode: String?    = null,
    val price: Double       = 0.0,
    val category: String?   = null,
    @Json(name = "category_id") val categoryId: Long? = null,
    val stock: Int          = 0,
    val weight: Double      = 0.0,
    val volume: Double      = 0.0,
    @Json(name = "min_stock")    val minStock: Int    = 0,
    @Json(name = "vat_rate")     val vatRate: Double  = 20.0,
    val description: String = "",
    @Json(name = "pending_qty")    val pendingQty: Int = 0,
    val manufacturer: String = "",
    @Json(name = "tnved_code")     val tnvedCode: String = "",
    @Json(name = "country_origin") val countryOrigin: String = ""
)
