/*
 * Holds one decoded code's text and format, both required.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanCode(
    val text: String,
    val format: String,
)
