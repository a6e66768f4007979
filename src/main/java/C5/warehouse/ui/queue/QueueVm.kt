/*
 * Holds a screen's view of the sync queue: entries stream from the DAO into Compose state, and a
 * manual sync toggles a busy flag and reports its count.
 */
package C5.warehouse.ui.queue

import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.local.QueueEntity
import C5.warehouse.data.repo.SyncRunner
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QueueVm @Inject constructor(
    private val dao: QueueDao,
    private val runner: SyncRunner,
) : ViewModel() {
    var items by mutableStateOf<List<QueueEntity>>(emptyList())
        private set
    var syncing by mutableStateOf(false)
        private set
    var lastSyncResult by mutableStateOf<Int?>(null)

    init {
        // Each emission replaces the whole list; the collection runs until the view model's scope
        // is cancelled.
        viewModelScope.launch { dao.observe().collectLatest { items = it } }
    }

    fun syncNow(onDone: (Int) -> Unit) = viewModelScope.launch {
        syncing = true
        // A failed sync counts as zero synced entries
        val n = runCatching { runner.syncNow() }.getOrDefault(0)
        // Reached after success or failure alike, so the busy flag is cleared either way.
        syncing = false
        lastSyncResult = n
        onDone(n)
    }

    fun delete(id: Long) = viewModelScope.launch { dao.delete(id) }
}
