/*
 * Pairs a required status string with a required accepted count.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptResponse(
    val status: String,
    val accepted: Int,
)
