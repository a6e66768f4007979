/*
 * Persists the signed-in session in the c5_session Preferences DataStore and reads it back one
 * field at a time. Each getter takes the first snapshot and returns its field, or null when that
 * key is absent.
 */
package C5.warehouse.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The session of the signed-in user: token, role, login and name. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("c5_session")

/**
 * One instance gives every caller the same application-context DataStore.
 */
@Singleton
class TokenStore @Inject constructor(@ApplicationContext private val ctx: Context) {

    // A single edit writes all four keys atomically, so no reader sees a new token alongside an
    // old role.
    suspend fun save(token: String, role: String, login: String, fullName: String) {
        ctx.dataStore.edit {
            it[KEY_TOKEN] = token
            it[KEY_ROLE]  = role
            it[KEY_LOGIN] = login
            it[KEY_NAME]  = fullName
        }
    }

    // Only the token is removed; role, login and name stay stored.
    suspend fun clear() {
        ctx.dataStore.edit { it.remove(KEY_TOKEN) }
    }

    // Reads one snapshot instead of observing the flow, so later changes need another call.
    suspend fun get(): String? =
        ctx.dataStore.data.map { it[KEY_TOKEN] }.first()

    suspend fun role(): String? =
        ctx.dataStore.data.map { it[KEY_ROLE] }.first()

    suspend fun login(): String? =
        ctx.dataStore.data.map { it[KEY_LOGIN] }.first()

    suspend fun fullName(): String? =
        ctx.dataStore.data.map { it[KEY_NAME] }.first()

    // Renaming a key string leaves values saved under the old name unread.
    private companion object {
        val KEY_TOKEN = stringPreferencesKey("access_token")
        val KEY_ROLE = stringPreferencesKey("role")
        val KEY_LOGIN = stringPreferencesKey("login")
        val KEY_NAME = stringPreferencesKey("full_name")
    }
}
