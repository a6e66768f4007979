/*
 * Holds the data for creating a product, mapped to snake_case JSON keys through @Json. Only name
 * lacks a default, so an object holding just a name decodes; categoryId alone may be null.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use ProductCreateJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ProductCreate(
    val name: String,
    @Json(name = "full_name") val fullName: String = "",
    val sku: String = "",
    @Json(name = "category_id") val categoryId: Long? = null,
    val unit: String = "шт",
    @Json(name = "unit_okei") val unitOkei: String = "796",
    val barcode: String = "",
    val price: Double = 0.0,
    val weight: Double = 0.0,
    val volume: Double = 0.0,
    @Json(name = "min_stock") val minStock: Int = 0,
    @Json(name = "vat_rate") val vatRate: Double = 20.0,
    @Json(name = "tnved_code") val tnvedCode: String = "",
    @Json(name = "country_origin") val countryOrigin: String = "",
    val manufacturer: String = "",
    val description: String = "",
    @Json(name = "stock_policy") val stockPolicy: String = "none",
)
