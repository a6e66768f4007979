/*
 * Loads the incoming documents awaiting acceptance from DocRepo into Compose state. load clears
 * any earlier error and keeps loading true while it runs. On failure the previous items stay and
 * the exception message is stored.
 */
package C5.warehouse.ui.accept

import C5.warehouse.data.dto.IncomingDoc
import C5.warehouse.data.repo.DocRepo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class AcceptListVm @Inject constructor(
    private val repo: DocRepo,
) : ViewModel() {

    var items by mutableStateOf<List<IncomingDoc>>(emptyList())
    var loading by mutableStateOf(true)
    var error by mutableStateOf<String?>(null)

    fun load() = viewModelScope.launch {
        loading = true
        error = null
        runCatching { repo.awaiting() }
            .onSuccess { items = it }
            .onFailure { e -> error = e.message }
        loading = false
    }
}
