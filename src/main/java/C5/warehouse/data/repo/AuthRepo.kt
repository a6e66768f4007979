/*
 * Signs a user in and exposes the current session. Online login stores the returned token and
 * profile in the token store and caches the credentials. In offline mode, or when the network is
 * unreachable, the cached credentials are checked instead. The remaining methods only read those
 * stores.
 */
package C5.warehouse.data.repo

import C5.warehouse.data.api.C5Api
import C5.warehouse.data.dto.LoginRequest
import C5.warehouse.data.local.AuthCacheStore
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.local.TokenStore
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class AuthRepo @Inject constructor(
    private val api: C5Api,
    private val tokens: TokenStore,
    private val authCache: AuthCacheStore,
    private val settings: SettingsStore,
) {
    /**
     * Every failure, including InvalidCredentialsException and OfflineNoCacheException, comes back
     * as a failed Result rather than being thrown to the caller.
     */
    suspend fun login(login: String, password: String): Result<LoginResult> = runCatching {
        val login = login.trim()
        if (settings.offlineMode()) {
            if (authCache.verify(login, password)) LoginResult.Offline
            else throw OfflineNoCacheException()
        } else {
        try {
            val r = api.login(LoginRequest(login, password))
            tokens.save(r.accessToken, r.role, r.login, r.fullName)
            authCache.saveCredentials(login, password)
            LoginResult.Online
        } catch (e: HttpException) {
            // A 401 maps to its own exception. Other HTTP codes are rethrown unchanged and never
            // fall back to the cached credentials.
            if (e.code() == 401) throw InvalidCredentialsException()
            throw e
        } catch (e: IOException) {
            // Network unreachable: fall back to the locally cached credentials
            if (authCache.verify(login, password)) LoginResult.Offline
            else throw OfflineNoCacheException()
        }
        }
    }

    suspend fun logout() = tokens.clear()

    /**
     * Offline logins write no token, so an offline login alone never makes this return true.
     */
    suspend fun isLogged(): Boolean = tokens.get().isNullOrBlank().not()

    suspend fun role(): String? = tokens.role()
    suspend fun fullName(): String? = tokens.fullName()
    suspend fun hasOfflineCredentials(): Boolean = authCache.hasCached()
    suspend fun cachedLogin(): String? = authCache.getLogin()
}
