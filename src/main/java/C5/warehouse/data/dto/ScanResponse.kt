/*
 * Wraps the list of codes returned by a scan.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanResponse(
    val codes: List<ScanCode>,
)
