package C5.warehouse.data.api

import C5.warehouse.BuildConfig
import C5.warehouse.data.local.SettingsStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the server address stored in settings, read on every call so a changed
 * address applies to the next request; BuildConfig.DEFAULT_BASE_URL is used while none is stored.
 */
class BaseUrlInterceptor @Inject constructor(private val settings: SettingsStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val base = (runBlocking { settings.baseUrl() } ?: BuildConfig.DEFAULT_BASE_URL).toHttpUrlOrNull()
        val req = chain.request()
        if (base == null) return chain.proceed(req)
        val url = req.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(req.newBuilder().url(url).build())
    }
}
