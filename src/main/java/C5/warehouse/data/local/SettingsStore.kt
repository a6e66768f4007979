/*
 * Sets up a preferences DataStore on Context and the typed keys for the base URL, theme mode and
 * offline-mode settings.
 *
 * Reads and writes app settings (backend base URL, theme mode, offline flag) in a Preferences
 * DataStore reached through the application context. The suspend getters take the current snapshot
 * once with first(), while the Flow variants emit again on every change. Missing keys fall back to
 * "system" and false.
 */
package C5.warehouse.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level so every caller shares a single store for this file name.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore("c5_settings")

private val KEY_BASE = stringPreferencesKey("base_url")
private val KEY_THEME = stringPreferencesKey("theme_mode")
private val KEY_OFFLINE = booleanPreferencesKey("offline_mode")

/**
 * Хранение настроек приложения через Preferences DataStore:
 * baseUrl бэкенда, тема оформления и локальный оффлайн-режим.
 */
@Singleton
class SettingsStore @Inject constructor(
    @ApplicationContext private val ctx: Context,
) {

    /**
     * Returns null until a URL has been saved.
     */
    suspend fun baseUrl(): String? =
        ctx.settingsDataStore.data.map { it[KEY_BASE] }.first()

    suspend fun setBaseUrl(url: String) {
        val s = if (url.endsWith("/")) url else "$url/"
        ctx.settingsDataStore.edit { it[KEY_BASE] = s }
    }

    /** Светлая/тёмная тема, заданная пользователем. Значения: "light", "dark", "system". */
    suspend fun themeMode(): String =
        ctx.settingsDataStore.data.map { it[KEY_THEME] ?: "system" }.first()

    suspend fun setThemeMode(mode: String) {
        // Anything other than the three known modes, including "Dark" in another case, is stored
        // as "system".
        val safe = when (mode) { "light", "dark", "system" -> mode; else -> "system" }
        ctx.settingsDataStore.edit { it[KEY_THEME] = safe }
    }

    /** Локальный оффлайн-режим. По умолчанию — выключен. */
    suspend fun offlineMode(): Boolean =
        ctx.settingsDataStore.data.map { it[KEY_OFFLINE] ?: false }.first()

    suspend fun setOfflineMode(enabled: Boolean) {
        // The edit is applied atomically, and offlineModeFlow emits the new value once it
        // completes.
        ctx.settingsDataStore.edit { it[KEY_OFFLINE] = enabled }
    }

    /** Реактивный поток предпочитаемой темы. */
    fun themeModeFlow(): Flow<String> =
        ctx.settingsDataStore.data.map { it[KEY_THEME] ?: "system" }

    /** Реактивный поток состояния локального оффлайн-режима. */
    fun offlineModeFlow(): Flow<Boolean> =
        ctx.settingsDataStore.data.map { it[KEY_OFFLINE] ?: false }
}
