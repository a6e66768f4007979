/*
 * Drives a screen that moves stock from one warehouse cell to another, kept as Compose state the
 * UI reads and writes directly. Picking a source cell loads its stock into lines. The user then
 * ticks lines and edits their quantities, and submit checks both cells and every ticked line
 * before sending one move request through the document repository. Line edits only make sense
 * after a source pick has filled lines, and submit needs both from and to set.
 */
package C5.warehouse.ui.move

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.MoveItem
import C5.warehouse.data.dto.MoveRequest
import C5.warehouse.data.dto.MoveResponse
import C5.warehouse.data.repo.CellRepo
import C5.warehouse.data.repo.DocRepo
import C5.warehouse.data.repo.QueuedResult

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
class MoveVm @Inject constructor(
    private val cells: CellRepo,
    private val docs: DocRepo,
) : ViewModel() {

    var from by mutableStateOf<Cell?>(null)
    var to by mutableStateOf<Cell?>(null)
    var lines by mutableStateOf<List<MoveLine>>(emptyList())
    var loadingStock by mutableStateOf(false)
    var saving by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    var pickFrom by mutableStateOf(false)
    var pickTo by mutableStateOf(false)

    /** Выбрали ячейку-источник -- сразу тянем её остаток. */
    fun pickFromCell(cell: Cell): Job = viewModelScope.launch {
        // A cell without an id is rejected before any state changes, so the previous source and
        // its lines stay on screen.
        val cellId = cell.id
        if (cellId == null) { error = "Ячейка без id \u2014 некорректная запись"; return@launch }
        from = cell
        lines = emptyList()
        error = null
        loadingStock = true
        runCatching { cells.stock(cellId) }
            // A newer pick owns the lines and the spinner, so this late answer is dropped.
            .also { if (from != cell) return@launch }
            .onSuccess { rows -> lines = rows.map { MoveLine(it) } }
            .onFailure { error = it.message }
        // A stale answer returns before this point, so it never turns off the spinner that the
        // newer pick switched on.
        loadingStock = false
    }

    fun pickToCell(cell: Cell) { to = cell; error = null }

    fun toggleSelected(productId: Long) {
        lines = lines.map {
            if (it.row.productId == productId) {
                // Turning a line off keeps its typed quantity. With stock 5 and an empty quantity,
                // turning it on gives qty "5".
                val turnOn = !it.selected
                // Включили строку с пустым количеством -- подставим весь остаток как дефолт.
                it.copy(selected = turnOn, qty = if (turnOn && it.qty.isBlank()) it.row.qty.toString() else it.qty)
            } else it
        }
    }

    fun setQty(productId: Long, q: String) {
        lines = lines.map {
            if (it.row.productId == productId) it.copy(qty = q) else it
        }
    }

    fun selectAll() {
        // Quantities already typed are kept; only blank ones get the full stock.
        lines = lines.map { it.copy(selected = true, qty = if (it.qty.isBlank()) it.row.qty.toString() else it.qty) }
    }

    fun clearAll() {
        // Quantities are wiped, so the next toggle refills each line with its full stock.
        lines = lines.map { it.copy(selected = false, qty = "") }
    }

    /** Проверяет выбор ячеек и количества отмеченных строк, затем отправляет перемещение. */
    fun submit(onResult: (QueuedResult<MoveResponse>) -> Unit): Job = viewModelScope.launch {
        val f = from ?: run { error = "Выберите ячейку-источник"; return@launch }
        val t = to ?: run { error = "Выберите ячейку-получатель"; return@launch }
        // Cells are compared by id, not as whole objects.
        if (f.id == t.id) { error = "Источник и получатель совпадают"; return@launch }
        val chosen = lines.filter { it.selected }
        if (chosen.isEmpty()) { error = "Отметьте хотя бы один товар"; return@launch }
        val moveLines = chosen.map {
            // Blank or non-numeric input becomes 0 and fails the next check. With stock 2, input
            // "3" fails the check after it.
            val q = it.qty.toIntOrNull() ?: 0
            // Because map is inline, return@launch stops the whole submit at the first bad line,
            // before saving is set.
            if (q <= 0) { error = "Некорректное количество у «${it.row.name ?: it.row.sku}»"; return@launch }
            if (q > it.row.qty) { error = "Больше, чем есть в ячейке (${it.row.qty}) у «${it.row.name ?: it.row.sku}»"; return@launch }
            MoveItem(it.row.productId, q)
        }
        saving = true
        error = null
        val req = MoveRequest(
            fromLocationId = f.locationId, fromCellId = f.id ?: 0L,
            toLocationId = t.locationId, toCellId = t.id ?: 0L,
            items = moveLines,
        )
        // Both branches clear saving, and onResult is called only on success.
        runCatching { docs.move(req) }
            .onSuccess { saving = false; onResult(it) }
            .onFailure { saving = false; error = it.message ?: "Ошибка перемещения" }
    }
}
