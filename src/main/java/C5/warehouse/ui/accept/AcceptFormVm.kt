/*
 * Holds Compose-observable state for an acceptance form. load fetches a document through DocRepo
 * and turns each item with pending > 0 into an editable line prefilled with that pending count.
 * setQty and setCell replace the line with the matching itemId. submit builds AcceptRow values
 * from the lines, sends them through repo.accept and passes the result to the caller's callback.
 * submit does nothing until load has set doc.
 */
package C5.warehouse.ui.accept

import C5.warehouse.data.dto.AcceptResponse
import C5.warehouse.data.dto.AcceptRow
import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.Document
import C5.warehouse.data.repo.DocRepo
import C5.warehouse.data.repo.QueuedResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class AcceptFormVm @Inject constructor(
    private val repo: DocRepo,
) : ViewModel() {

    var doc by mutableStateOf<Document?>(null)
    var lines by mutableStateOf<List<AcceptLineState>>(emptyList())
    var loading by mutableStateOf(true)
    var saving by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    /** Which line's cell picker is open (by DocumentItem.itemId). */
    var pickerForItemId by mutableStateOf<Long?>(null)

    fun load(id: Long) = viewModelScope.launch {
        loading = true
        error = null
        runCatching { repo.get(id) }
            .onSuccess { d ->
                doc = d
                // Example: items with pending 3 and 0 produce one line with qty "3", so items with
                // nothing pending are left out.
                lines = d.items.filter { it.pending > 0 }.map { AcceptLineState(it, qty = it.pending.toString()) }
            }
            .onFailure { e -> error = e.message }
        loading = false
    }

    fun setQty(itemId: Long, q: String) {
        // The list is replaced with a new one rather than edited in place, so the state change is
        // seen.
        lines = lines.map { if (it.item.itemId == itemId) it.copy(qty = q) else it }
    }

    fun setCell(itemId: Long, cell: Cell) {
        lines = lines.map { if (it.item.itemId == itemId) it.copy(cell = cell) else it }
    }

    fun submit(onResult: (QueuedResult<AcceptResponse>) -> Unit) = viewModelScope.launch {
        val d = doc ?: return@launch
        val rows = lines.mapNotNull {
            // Blank or non-numeric text counts as 0, so such lines are skipped like zero or
            // negative ones rather than failing.
            val q = it.qty.toIntOrNull() ?: 0
            if (q <= 0) return@mapNotNull null
            // A line with a positive quantity but no cell stops the whole submit and names the
            // item by name, or by sku if it has none; saving is never set.
            val cell = it.cell ?: run {
                error = "Выберите ячейку для «${it.item.name ?: it.item.sku}»"
                return@launch
            }
            AcceptRow(
                it.item.itemId,
                q,
                cell.locationId,
                cell.id ?: 0L,
            )
        }
        if (rows.isEmpty()) { error = "Заполните хотя бы одну строку"; return@launch }
        saving = true
        error = null
        runCatching { repo.accept(d.id, rows) }
            .onSuccess { result ->
                saving = false
                onResult(result)
            }
            .onFailure { e ->
                saving = false
                error = e.message ?: "Ошибка проведения"
            }
    }
}
