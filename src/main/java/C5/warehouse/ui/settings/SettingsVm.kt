/*
 * ViewModel for the settings screen that keeps the server URL, theme, offline flag, sign-in info,
 * cache-warmup progress and server health as Compose state. The init block fills this state from
 * SettingsStore and TokenStore. Each action launches a coroutine in viewModelScope, persists any
 * change first and then mirrors it into state. Cache warmup and the health check both refuse to
 * run while offline mode is on.
 */
package C5.warehouse.ui.settings

import C5.warehouse.BuildConfig
import C5.warehouse.data.api.C5Api
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.local.TokenStore
import C5.warehouse.data.repo.AuthRepo
import C5.warehouse.data.repo.CellRepo
import C5.warehouse.data.repo.DocRepo
import C5.warehouse.data.repo.ProductRepo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsVm @Inject constructor(
    private val settings: SettingsStore,
    private val api: C5Api,
    private val authRepo: AuthRepo,
    private val tokens: TokenStore,
    private val productRepo: ProductRepo,
    private val cellRepo: CellRepo,
    private val docRepo: DocRepo,
) : ViewModel() {

    /**
     * currentUrl is the stored address; editedUrl is the text-field buffer, and only save()
     * commits it.
     */
    var currentUrl by mutableStateOf("")
    var editedUrl by mutableStateOf("")
    var saving by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)
    var health by mutableStateOf<HealthState>(HealthState.Idle)
    var login by mutableStateOf("")
    var role by mutableStateOf("")
    /**
     * setTheme treats any value other than "light" or "dark" as the system theme.
     */
    var themeMode by mutableStateOf("system")
    var themeMessage by mutableStateOf<String?>(null)
    /** Offline toggle — health checks and cache warmup are skipped while on. */
    var offlineMode by mutableStateOf(false)
    var warming by mutableStateOf(false)
    var cacheMessage by mutableStateOf<String?>(null)

    /**
     * Until this coroutine finishes, the UI sees the defaults declared above. If no URL is stored,
     * the build-time default is used.
     */
    init {
        viewModelScope.launch {
            currentUrl = settings.baseUrl() ?: BuildConfig.DEFAULT_BASE_URL
            editedUrl = currentUrl
            login = tokens.login().orEmpty()
            role = tokens.role().orEmpty()
            themeMode = settings.themeMode()
            offlineMode = settings.offlineMode()
        }
    }

    fun save() = viewModelScope.launch {
        val u = editedUrl.trim()
        if (!u.startsWith("http://") && !u.startsWith("https://")) {
            message = "URL должен начинаться с http:// или https://"; return@launch
        }
        saving = true
        settings.setBaseUrl(u)
        // The URL is read back from the store rather than copied from u, with u as the fallback if
        // the read gives null.
        currentUrl = settings.baseUrl() ?: u
        editedUrl = currentUrl
        message = "Сохранено"
        // An earlier health result refers to the old address, so it is reset.
        health = HealthState.Idle
        saving = false
    }

    fun setTheme(mode: String) = viewModelScope.launch {
        settings.setThemeMode(mode)
        themeMode = mode
        themeMessage = when (mode) {
            "light" -> "Светлая тема"
            "dark" -> "Тёмная тема"
            else -> "Системная тема"
        }
    }

    /**
     * Offline-mode toggle. Persists the flag, then updates the state and
     * clears the cache message.
     */
    fun updateOfflineMode(enabled: Boolean) = viewModelScope.launch {
        settings.setOfflineMode(enabled)
        offlineMode = enabled
        cacheMessage = null
    }

    /**
     * Pre-warm the offline cache for all three domains (products, cells,
     * documents) by fetching each list and then every item's details.
     * Failures of single items are counted out and skipped.
     */
    fun warmupCache() = viewModelScope.launch {
        if (offlineMode) {
            cacheMessage = "Сначала выключите офлайн-режим"
            return@launch
        }
        warming = true
        cacheMessage = "Загрузка товаров…"
        // A failure in any of the three list calls ends the whole run in onFailure. A failure
        // fetching a single item is caught by its own runCatching and is only left out of the
        // count.
        runCatching {
            val products = productRepo.list("")
            cacheMessage = "Загрузка остатков товаров: 0 / ${products.size}…"
            var productsOk = 0
            products.forEach { p ->
                cacheMessage = "Остатки товаров: ${productsOk + 1} / ${products.size}…"
                runCatching { productRepo.stock(p.id) }.onSuccess { productsOk++ }
            }

            cacheMessage = "Загрузка ячеек…"
            val cells = cellRepo.list()
            cacheMessage = "Кэш остатков ячеек: 0 / ${cells.size}…"
            var cellsOk = 0
            var cellsSkipped = 0
            cells.forEach { c ->
                val id = c.id
                // Cells with a null id are skipped without a fetch and are reported in the
                // progress text.
                if (id == null) { cellsSkipped++; return@forEach }
                cacheMessage = "Остатки ячеек: ${cellsOk + 1} / ${cells.size} (пропущено: $cellsSkipped)…"
                runCatching { cellRepo.stock(id) }.onSuccess { cellsOk++ }
            }

            cacheMessage = "Загрузка приёмок…"
            val docs = docRepo.awaiting()
            var docsOk = 0
            docs.forEach { d ->
                cacheMessage = "Приёмки: ${docsOk + 1} / ${docs.size}…"
                runCatching { docRepo.get(d.id) }.onSuccess { docsOk++ }
            }

            // Each count is of successes only: failed fetches and cells without an id are left out.
            Triple(productsOk, cellsOk, docsOk)
        }
            .onSuccess { (p, c, d) ->
                cacheMessage = "Загружено: $p товаров, $c ячеек, $d приёмок"
            }
            .onFailure { e -> cacheMessage = "Ошибка: ${e.message}" }
        // This runs after either the success or the failure branch, so the warming flag is always
        // cleared.
        warming = false
    }

    fun checkHealth() = viewModelScope.launch {
        if (offlineMode) {
            health = HealthState.Fail("Офлайн-режим включён — проверка недоступна")
            return@launch
        }
        health = HealthState.Checking
        runCatching { api.systemInfo() }
            .onSuccess { health = HealthState.Ok(it.hostname) }
            .onFailure { health = HealthState.Fail(it.message ?: "Нет ответа") }
    }

    fun logout(onDone: () -> Unit) = viewModelScope.launch {
        // If logout throws, the coroutine ends there and onDone is never called.
        authRepo.logout()
        onDone()
    }

}
