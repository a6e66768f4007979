/*
 * Data holder for three required strings: code, name and short.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OkeiUnit(
    val code: String,
    val name: String,
    val short: String
)
