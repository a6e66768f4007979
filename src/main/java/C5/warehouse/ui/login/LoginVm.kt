package C5.warehouse.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import C5.warehouse.BuildConfig
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.repo.AuthRepo
import C5.warehouse.data.repo.LoginResult
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel экрана авторизации.
 *
 * Хранит введённые логин/пароль и подставляет последний сохранённый логин.
 */
class LoginVm @Inject constructor(
    private val repo: AuthRepo,
    private val settings: SettingsStore,
) : ViewModel() {

    /** Введённый пользователем логин. */
    var login by mutableStateOf("")

    /** Пароль пользователя. */
    var password by mutableStateOf("")

    /** Флаг отображения загрузки. */
    var loading by mutableStateOf(false)

    /** Последняя ошибка авторизации. */
    var error by mutableStateOf<String?>(null)

    /** Текущий адрес API. */
    var baseUrl by mutableStateOf("")

    /** Управляет открытием диалога настройки base URL. */
    var showServerDialog by mutableStateOf(false)

    /** Есть ли сохранённый логин для offline-входа. */
    var hasOfflineCache by mutableStateOf(false)

    init {
        // Загружает адрес API (или сохраняет адрес по умолчанию) и кэшированный логин.
        viewModelScope.launch {
            val stored = settings.baseUrl()
            if (stored != null) {
                baseUrl = stored
            } else {
                settings.setBaseUrl(BuildConfig.DEFAULT_BASE_URL)
                baseUrl = BuildConfig.DEFAULT_BASE_URL
            }
            val cachedLogin = repo.cachedLogin()
            if (!cachedLogin.isNullOrBlank()) {
                hasOfflineCache = true
                if (login.isBlank()) {
                    login = cachedLogin
                }
            }
        }
    }

    /** Есть ли сохранённый токен (вход без экрана логина). */
    suspend fun isLogged(): Boolean = repo.isLogged()

    /**
     * Сохраняет адрес API и обновляет состояние UI.
     */
    fun saveBaseUrl(newUrl: String) = viewModelScope.launch {
        settings.setBaseUrl(newUrl)
        baseUrl = settings.baseUrl() ?: newUrl
        error = null
    }

    /**
     * Попытка входа с автоматическим обновлением состояний UI.
     */
    fun submit(onResult: (LoginResult) -> Unit) = viewModelScope.launch {
        loading = true
        error = null
        repo.login(login.trim(), password)
            .onSuccess {
                loading = false
                onResult(it)
            }
            .onFailure { error ->
                loading = false
                this@LoginVm.error = error.message ?: "Ошибка входа"
            }
    }
}
