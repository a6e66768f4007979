/*
 * Wraps an optional detail message, null when not supplied.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(val detail: String? = null)
