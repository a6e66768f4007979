/*
 * Holds Compose state for a cell lookup screen. Typed queries are debounced into repository
 * searches, barcodes are resolved directly or fall back to a search, and opening a cell loads its
 * stock rows. Each action runs in viewModelScope and sets the loading flags and error around a
 * runCatching call.
 */
package C5.warehouse.ui.cells

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.CellStockRow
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

class CellsVm @Inject constructor(private val repo: CellRepo) : ViewModel() {

    var query by mutableStateOf("")
    var results by mutableStateOf<List<Cell>>(emptyList())
    var selected by mutableStateOf<Cell?>(null)
    var stock by mutableStateOf<List<CellStockRow>>(emptyList())
    var loading by mutableStateOf(false)
    var loadingStock by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    /**
     * Pending debounce coroutine started by the latest keystroke, then the search it started.
     */
    private var job: Job? = null

    fun onQueryChange(q: String) {
        query = q
        // Cancelling drops a delay that is still waiting, so typing "A" then "AB" within 250 ms
        // searches only "AB", or a search still running, so its results can't replace newer ones.
        job?.cancel()
        job = viewModelScope.launch {
            delay(250) // typing debounce
            job = doSearch()
        }
    }

    fun doSearch() = viewModelScope.launch {
        val q = query.trim()
        // A blank query clears results without touching loading or error.
        if (q.isBlank()) { results = emptyList(); return@launch }
        loading = true; error = null
        runCatching { repo.search(q) }
            .onSuccess { results = it }
            .onFailure { if (it !is CancellationException) error = it.message }
        loading = false
    }

    /** Exact lookup by barcode; falls back to search if the lookup fails. */
    fun findByBarcode(code: String) = viewModelScope.launch {
        val c = code.trim()
        if (c.isBlank()) return@launch
        loading = true; error = null
        runCatching { repo.byBarcode(c) }
            .onSuccess { cell -> loading = false; openCell(cell) }
            .onFailure {
                loading = false
                // Copies the trimmed code into query because doSearch reads query, not a
                // parameter.
                query = c
                job = doSearch()
            }
    }

    fun openCell(cell: Cell) = viewModelScope.launch {
        val id = cell.id ?: run { error = "Ячейка без id — некорректная запись"; return@launch }
        selected = cell
        // Old stock is cleared first so the previous cell's rows never show under the new
        // selection.
        loadingStock = true; error = null; stock = emptyList()
        runCatching { repo.stock(id) }
            .onSuccess { stock = it }
            .onFailure { error = it.message }
        loadingStock = false
    }

    /**
     * Leaves results and query intact so the search list is still there after closing.
     */
    fun closeCell() { selected = null; stock = emptyList() }
}
