package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

/** Body of a new product group. */
@JsonClass(generateAdapter = true)
data class CategoryCreate(val name: String)
