/*
 * Dialog for choosing a cell, by typed search or by barcode scan. CellPickerVm owns the query,
 * loading flag, error and results. This dialog sends edits to onQueryChange and barcodes to
 * findByBarcode. Both a tapped row and a scanned code end in the caller's onPicked. The dialog
 * never closes itself after a pick, so the caller must dismiss it, as AcceptFormScreen does by
 * clearing its picker state.
 */
package C5.warehouse.ui.common

import C5.warehouse.data.dto.Cell
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/** Выбор ячейки: поиск по адресу/коду/ШК или 📷; выбранная ячейка уходит в onPicked. */
@Composable
fun CellPickerDialog(onDismiss: () -> Unit, onPicked: (Cell) -> Unit, vm: CellPickerVm = hiltViewModel()) {
    // Local UI state that survives recomposition and resets when the dialog leaves composition.
    var scannerOn by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Выбор ячейки") },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each edit goes to vm.onQueryChange, and the field shows vm.query back.
                    OutlinedTextField(vm.query, { vm.onQueryChange(it) }, label = { Text("Адрес / код / ШК") },
                        singleLine = true, modifier = Modifier.weight(1f))
                    TextButton(onClick = { scannerOn = true }) { Text("📷") }
                }
                if (vm.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    items(vm.items, key = { it.id ?: 0L }) { cell ->
                        Text(
                            cell.address.ifBlank { cell.code.orEmpty() } + (cell.locationName?.let { " · $it" } ?: ""),
                            Modifier.fillMaxWidth().clickable { onPicked(cell) }.padding(vertical = 10.dp),
                        )
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
    )
    // The scanner opens over the picker. After a scan it closes, and the code goes to
    // findByBarcode together with onPicked, so a scanned cell reaches the caller the same way as a
    // tapped one.
    if (scannerOn) {
        ScannerDialog(
            onDismiss = { scannerOn = false },
            onScanned = { code -> scannerOn = false; vm.findByBarcode(code, onPicked) },
        )
    }
}
