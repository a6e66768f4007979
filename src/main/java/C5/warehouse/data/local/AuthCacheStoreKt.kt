/*
 * Declares the single preferences DataStore and the string keys that AuthCacheStore reads and
 * writes, so both sides use the same names.
 */
@file:JvmName("AuthCacheStoreKt")

package C5.warehouse.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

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
