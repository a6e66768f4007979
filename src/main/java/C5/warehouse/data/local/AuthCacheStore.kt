/*
 * Caches one login with a salted PBKDF2 hash of its password in a preferences DataStore, so a
 * sign-in can be checked without the network. saveCredentials writes the login, hash, salt and
 * save time in one edit. verify reads a single snapshot and recomputes the hash with the stored
 * salt. Each save overwrites the same keys, so only one login is held at a time, and clear wipes
 * them all.
 */
package C5.warehouse.data.local

import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/*
 * Declares the single preferences DataStore and the string keys that AuthCacheStore reads and
 * writes, so both sides use the same names.
 */
/**
 * The delegate gives one shared DataStore per process for the file name "c5_auth_cache".
 */
internal val Context.authCacheDataStore: DataStore<Preferences> by preferencesDataStore(name = "c5_auth_cache")

internal val KEY_LOGIN       = stringPreferencesKey("cached_login")
internal val KEY_HASH        = stringPreferencesKey("cached_password_hash")
internal val KEY_SALT        = stringPreferencesKey("cached_password_salt")
/**
 * Holds the save time as epoch milliseconds in string form.
 */
internal val KEY_SAVED_AT    = stringPreferencesKey("cached_saved_at")

@Singleton
class AuthCacheStore @Inject constructor(
    @ApplicationContext private val ctx: Context
) {
    suspend fun saveCredentials(login: String, password: String) {
        // Each save gets a fresh random 16-byte salt, so saving the same password twice gives
        // different stored hashes.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = hashPassword(password, salt)
        val saltB64 = Base64.encodeToString(salt, Base64.NO_WRAP)
        val hashB64 = Base64.encodeToString(hash, Base64.NO_WRAP)

        // All four keys are committed in one edit, so verify never pairs a hash from one save with
        // a salt from another.
        ctx.authCacheDataStore.edit { prefs ->
            prefs[KEY_LOGIN]       = login.trim()
            prefs[KEY_HASH]        = hashB64
            prefs[KEY_SALT]        = saltB64
            prefs[KEY_SAVED_AT]    = System.currentTimeMillis().toString()
        }
    }

    suspend fun verify(login: String, password: String): Boolean {
        val prefs = ctx.authCacheDataStore.data.first()
        val cachedLogin = prefs[KEY_LOGIN] ?: return false
        val cachedHashB64 = prefs[KEY_HASH] ?: return false
        val cachedSaltB64 = prefs[KEY_SALT] ?: return false

        // Both sides are trimmed, so "bob " matches a cached "bob". Any other difference fails
        // before any hashing work.
        if (cachedLogin != login.trim()) return false

        // If the stored Base64 is corrupt, verification returns false instead of throwing.
        val salt = try { Base64.decode(cachedSaltB64, Base64.NO_WRAP) } catch (e: Exception) { return false }
        val cachedHash = try { Base64.decode(cachedHashB64, Base64.NO_WRAP) } catch (e: Exception) { return false }
        val computed = hashPassword(password, salt)
        // contentEquals compares the bytes, whereas == on arrays would compare references and
        // always fail here.
        return cachedHash.contentEquals(computed)
    }

    suspend fun getLogin(): String? =
        ctx.authCacheDataStore.data.map { it[KEY_LOGIN] }.first()

    suspend fun hasCached(): Boolean = !getLogin().isNullOrBlank()

    suspend fun clear() {
        ctx.authCacheDataStore.edit { it.clear() }
    }

    // PBKDF2-HMAC-SHA256, 10000 iterations, 256-bit output
    private fun hashPassword(password: String, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(password.toCharArray(), salt, 10_000, 256)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return factory.generateSecret(spec).encoded
    }
}
