/*
 * Data holder for a JSON object with a required numeric id and status string.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveResponse(
    val id: Long,
    val status: String
)
