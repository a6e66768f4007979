/*
 * Lays out the stock move as one column over MoveVm. It has a source cell button, the stock lines
 * of that cell with checkboxes and editable quantities, a target cell button and the submit
 * button. The cell buttons only raise pickFrom or pickTo. The matching CellPickerDialog then
 * clears the flag and passes the chosen cell to pickFromCell or pickToCell. The view model holds
 * all of this state, and the submit callback turns the result into a toast before leaving the
 * screen.
 */
package C5.warehouse.ui.move

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.repo.QueuedResult
import C5.warehouse.ui.common.BackTopBar
import C5.warehouse.ui.common.CellPickerDialog
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/** Перемещение: «Откуда» → товары с количеством → «Куда» → «Переместить». */
@Composable
fun MoveScreen(nav: NavHostController, vm: MoveVm = hiltViewModel()) {
    val ctx = LocalContext.current
    Scaffold(topBar = { BackTopBar("Перемещение", { nav.navigateUp() }) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { vm.pickFrom = true }, modifier = Modifier.fillMaxWidth()) {
                Text("Откуда: " + cellLabel(vm.from))
            }
            // One bar serves both the stock load and the save, and shows while either flag is
            // true.
            if (vm.loadingStock || vm.saving) LinearProgressIndicator(Modifier.fillMaxWidth())
            // The bulk buttons appear only once there are lines to act on.
            if (vm.lines.isNotEmpty()) Row {
                TextButton(onClick = { vm.selectAll() }) { Text("Выбрать все") }
                TextButton(onClick = { vm.clearAll() }) { Text("Снять все") }
            }
            // weight(1f) gives the list only the space left between the top and bottom controls,
            // so the target button and submit stay on screen however long the list grows.
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Keying by productId keeps each row's field and checkbox tied to its product when
                // the list changes; two lines with the same productId would make the lazy list
                // throw.
                items(vm.lines, key = { it.row.productId }) { line ->
                    Card(Modifier.fillMaxWidth()) {
                        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(line.selected, { vm.toggleSelected(line.row.productId) })
                            Column(Modifier.weight(1f)) {
                                Text(line.row.name ?: "—")
                                // A null sku prints as nothing before the separator; the number
                                // here is row.qty, shown next to the editable line.qty field.
                                Text("${line.row.sku ?: ""} · в ячейке ${line.row.qty}",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            }
                            // The field edits line.qty as raw text. The number keyboard only
                            // suggests digits and does not filter input, so the string can be
                            // empty or non-numeric when setQty receives it.
                            OutlinedTextField(line.qty, { vm.setQty(line.row.productId, it) }, singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.width(90.dp))
                        }
                    }
                }
            }
            OutlinedButton(onClick = { vm.pickTo = true }, modifier = Modifier.fillMaxWidth()) {
                Text("Куда: " + cellLabel(vm.to))
            }
            vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // An Online result carries the created document, whose id goes into the toast. Any
            // other result gets the queued message, and in both cases the screen pops back after
            // the toast.
            Button(
                onClick = {
                    vm.submit { r ->
                        val msg = if (r is QueuedResult.Online) "Перемещено: документ №${r.value.id}" else "Нет связи — перемещение в очереди"
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                        nav.popBackStack()
                    }
                },
                enabled = !vm.saving,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Переместить") }
        }
    }
    // Dismiss and selection both clear the flag first, and only a selection forwards the cell to
    // the view model.
    if (vm.pickFrom) CellPickerDialog({ vm.pickFrom = false }, { vm.pickFrom = false; vm.pickFromCell(it) })
    if (vm.pickTo) CellPickerDialog({ vm.pickTo = false }, { vm.pickTo = false; vm.pickToCell(it) })
}

/**
 * Prefers the address and falls back to the code when the address is blank, or to an empty string
 * when the code is also null; for example, a blank address with code A1 gives A1. With no cell
 * chosen, the prompt is shown.
 */
private fun cellLabel(cell: Cell?) = cell?.let { it.address.ifBlank { it.code.orEmpty() } } ?: "выберите ячейку"
