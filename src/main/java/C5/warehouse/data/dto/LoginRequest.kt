/*
 * Holds a login and password pair, both required and without defaults.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    val login: String,
    val password: String
)
