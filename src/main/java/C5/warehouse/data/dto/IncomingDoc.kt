/*
 * Holds one incoming document summary as Moshi reads it, where contractor, createdAt and both
 * totals may be absent and fall back to null or 0.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncomingDoc(
    val id: Long,
    val contractor: String? = null,

    @Json(name = "created_at")
    val createdAt: String? = null,

    val status: String,

    @Json(name = "total_qty")
    val totalQty: Int = 0,

    @Json(name = "total_pending")
    val totalPending: Int = 0
)
