/*
 * Holds the product search screen's state as Compose state and fills it from ProductRepo. Typing
 * goes through onQueryChange, which debounces into doSearch. doSearch tries a text list first,
 * then, for long digit-only queries, a barcode lookup plus a full-card fetch. findByBarcode serves
 * scans and falls back to a text search on a miss.
 */
package C5.warehouse.ui.products

import C5.warehouse.data.dto.Product
import C5.warehouse.data.repo.ProductRepo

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

class ProductsVm @Inject constructor(
    private val repo: ProductRepo
) : ViewModel() {

    /**
     * Latest search, so onQueryChange can cancel it before starting another.
     */
    private var searchJob: Job? = null

    var query by mutableStateOf("")
    var items by mutableStateOf<List<Product>>(emptyList())
    var loading by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    fun onQueryChange(q: String) {
        query = q
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Debounce: each keystroke cancels the previous pending or running search, so only the
            // query left unchanged for 300 ms reaches the repo and a stale answer never lands.
            delay(300)
            // Points searchJob at the real search job, so the next keystroke cancels the search
            // itself.
            searchJob = doSearch()
        }
    }

    fun doSearch(): Job = viewModelScope.launch {
        val q = query.trim()
        loading = true
        error = null
        // Обычный список
        val list = runCatching { repo.list(q) }.getOrElse {
            // Rethrown so a cancelled search stops instead of being shown as an error.
            if (it is CancellationException) throw it
            error = it.message ?: "Ошибка поиска"
            emptyList()
        }
        // The barcode fallback runs only for a non-blank query that matched nothing.
        if (list.isNotEmpty() || q.isBlank()) {
            items = list
            loading = false
            return@launch
        }
        // Фоллбек: если это похоже на штрих-код и поиск ничего не дал
        if (!looksLikeBarcode(q)) {
            items = list
            loading = false
            return@launch
        }
        // Any lookup failure counts as no match and leaves error unset.
        val byBarcode = runCatching { repo.byBarcode(q) }.getOrNull()
        if (byBarcode == null) {
            items = list
            loading = false
            return@launch
        }
        // Тащим полную карточку и покажем её одной строкой
        val prod = runCatching { repo.get(byBarcode.id) }.getOrNull()
        items = if (prod != null) listOf(prod) else list
        loading = false
    }

    fun loadInitial() {
        // Runs only while nothing is shown, so earlier results survive.
        if (items.isEmpty()) searchJob = doSearch()
    }

    fun findByBarcode(code: String, onFound: (Long) -> Unit, onNotFound: () -> Unit = {}): Job =
        viewModelScope.launch {
            val q = code.trim()
            if (q.isBlank()) return@launch
            loading = true
            error = null
            runCatching { repo.byBarcode(q) }
                .onSuccess { b ->
                    loading = false
                    onFound(b.id)
                }
                .onFailure {
                    loading = false
                    onNotFound()
                    // The missed code becomes the visible query and is text-searched.
                    query = q
                    searchJob = doSearch()
                }
        }

    private fun looksLikeBarcode(q: String): Boolean {
        // Только цифры и длина не меньше 8
        return q.length >= 8 && q.all { it.isDigit() }
    }
}
