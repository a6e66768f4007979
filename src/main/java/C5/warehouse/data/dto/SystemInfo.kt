/*
 * Carries host, port, hostname, protocol and URL values plus two SSL flags, with @Json mapping
 * snake_case keys, so the parameters that have defaults may be absent in the JSON.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemInfo(
    val host: String,
    val port: Int,
    val hostname: String,
    @Json(name = "current_ip") val currentIp: String? = null,
    val protocol: String,
    @Json(name = "ssl_enabled") val sslEnabled: Boolean = false,
    @Json(name = "cert_exists") val certExists: Boolean = false,
    @Json(name = "http_url") val httpUrl: String = "",
    @Json(name = "https_url") val httpsUrl: String = ""
)
