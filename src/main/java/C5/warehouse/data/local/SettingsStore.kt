/*
 * Sets up a preferences DataStore on Context and the typed keys for the base URL, theme mode and
 * offline-mode settings.
 */
package C5.warehouse.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Declared once at top level so every caller shares a single store for this file name.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore("c5_settings")

private val KEY_BASE = stringPreferencesKey("base_url")
private val KEY_THEME = stringPreferencesKey("theme_mode")
private val KEY_OFFLINE = booleanPreferencesKey("offline_mode")
