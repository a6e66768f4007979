/*
 * Describes a document and its item lines for Moshi, reading the creation time from the created_at
 * key.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Document(
    val id: Long,
    val type: String,
    val status: String,
    val contractor: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    val items: List<DocumentItem>
)
