/*
 * Exposes a queue count and a syncing flag as Compose state, with both setters kept private. The
 * count follows the DAO's count flow from construction, and trySyncNow raises syncing for the
 * duration of one sync run.
 */
package C5.warehouse.ui.menu

import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.repo.SyncRunner
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MenuVm @Inject constructor(
    private val runner: SyncRunner,
    private val dao: QueueDao
) : ViewModel() {
    var queueCount by mutableStateOf(0); private set
    var syncing by mutableStateOf(false); private set

    /**
     * collectLatest keeps queueCount at each newly emitted count until viewModelScope is
     * cancelled.
     */
    init { viewModelScope.launch { dao.count().collectLatest { queueCount = it } } }

    fun trySyncNow() = viewModelScope.launch {
        syncing = true
        // Sync failures are swallowed; only the syncing flag is reset.
        runCatching { runner.syncNow() }
        syncing = false
    }
}
