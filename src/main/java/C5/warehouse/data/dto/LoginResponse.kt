/*
 * JSON login result holding an access token, its type, the user's role and login, and an optional
 * full name defaulting to empty.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "token_type") val tokenType: String,
    val role: String,
    val login: String,
    @Json(name = "full_name") val fullName: String = "",
)
