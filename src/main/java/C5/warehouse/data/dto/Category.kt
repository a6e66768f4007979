package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

/** Product group; both fields are required. */
@JsonClass(generateAdapter = true)
data class Category(val id: Long, val name: String)
