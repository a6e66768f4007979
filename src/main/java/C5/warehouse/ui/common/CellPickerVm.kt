package C5.warehouse.ui.common

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.repo.CellRepo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CellPickerVm @Inject constructor(
    private val repo: CellRepo
) : ViewModel() {

    var query by mutableStateOf("")

    var items by mutableStateOf<List<Cell>>(emptyList())

    var loading by mutableStateOf(false)

    var error by mutableStateOf<String?>(null)

    private var job: Job? = null

    fun onQueryChange(q: String) {
        query = q
        job?.cancel()
        job = viewModelScope.launch {
            // Debounce: each keystroke cancels the previous job, so only a query left unchanged
            // for 250 ms reaches the repository; the job then becomes the search, so a keystroke
            // also cancels a search still running.
            delay(250)
            job = doSearch()
        }
    }

    /**
     * Reads the current query rather than a parameter; a blank query clears results without
     * touching loading or error.
     */
    fun doSearch(): Job = viewModelScope.launch {
        val q = query.trim()
        if (q.isBlank()) {
            items = emptyList()
            return@launch
        }

        loading = true
        error = null

        // Any exception but cancellation becomes the error text and leaves the previous items in place.
        runCatching { repo.search(q) }
            .onSuccess { items = it }
            .onFailure { if (it !is CancellationException) error = it.message }

        loading = false
    }

    fun findByBarcode(code: String, onFound: (Cell) -> Unit): Job =
        viewModelScope.launch {
            val b = code.trim()
            if (b.isBlank()) return@launch

            loading = true
            error = null

            // Loading is cleared in both branches before the callback or fallback, so onFound sees
            // a finished state.
            runCatching { repo.byBarcode(b) }
                .onSuccess { loading = false; onFound(it) }
                .onFailure {
                    loading = false
                    // если не нашли штрихкод — показываем поиск как подсказку
                    query = b
                    job = doSearch()
                }
        }
}
