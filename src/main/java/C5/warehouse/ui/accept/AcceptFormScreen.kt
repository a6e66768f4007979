/*
 * Shows one receiving document and lets the user set a quantity and a cell for each line before
 * posting it. All state lives in AcceptFormVm: loading, saving, doc, error, lines and
 * pickerForItemId. The screen reads that state and sends edits back through setQty, setCell and
 * submit. The cell picker is drawn outside the Scaffold whenever pickerForItemId is set, and the
 * cell picked there is written to that line. Submit hands the result to a callback. An Online
 * result shows the accepted count, any other result reports that the document was queued, and both
 * leave the screen.
 */
package C5.warehouse.ui.accept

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/** Документ приёмки: количество и ячейка по каждой позиции, «Провести приёмку». */
@Composable
fun AcceptFormScreen(nav: NavHostController, docId: Long, vm: AcceptFormVm = hiltViewModel()) {
    val ctx = LocalContext.current
    // Keyed on docId, so the load runs on entry and again if this screen is given a different
    // document.
    LaunchedEffect(docId) { vm.load(docId) }
    Scaffold(topBar = { BackTopBar("Приёмка №$docId", { nav.navigateUp() }) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A single progress bar covers both loading the document and saving it.
            if (vm.loading || vm.saving) LinearProgressIndicator(Modifier.fillMaxWidth())
            // Nothing is shown until the document has loaded. A null contractor is shown as a
            // dash.
            vm.doc?.let { Text(it.contractor ?: "—", style = MaterialTheme.typography.titleMedium) }
            vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Keying rows by itemId keeps each row's text-field state with its item when lines
                // change. LazyColumn requires these keys to be unique.
                items(vm.lines, key = { it.item.itemId }) { line ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(line.item.name ?: "—", style = MaterialTheme.typography.bodyLarge)
                            Text("${line.item.sku ?: ""} · к приёмке ${line.item.pending}",
                                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The raw text goes to setQty unparsed. The Number keyboard is
                                // only an input hint, so setQty receives whatever is typed.
                                OutlinedTextField(line.qty, { vm.setQty(line.item.itemId, it) }, label = { Text("Кол-во") },
                                    singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    modifier = Modifier.weight(1f))
                                // Records which line the picker is for; the dialog at the end of
                                // this function opens when this is non-null.
                                OutlinedButton(onClick = { vm.pickerForItemId = line.item.itemId }) {
                                    Text(line.cell?.address ?: "Выбрать ячейку")
                                }
                            }
                        }
                    }
                }
            }
            // Disabled while saving and until the document loads, so a second submit cannot start
            // while one is running.
            Button(
                onClick = {
                    vm.submit { r ->
                        val msg = if (r is QueuedResult.Online) "Принято: ${r.value.accepted}" else "Нет связи — приёмка в очереди"
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                        // Leaves the form after either outcome. The list screen reloads when it
                        // re-enters composition.
                        nav.popBackStack()
                    }
                },
                enabled = !vm.saving && vm.doc != null,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Провести приёмку") }
        }
    }
    // The itemId is captured when the dialog opens. Clearing pickerForItemId on both dismiss and
    // pick closes the dialog.
    vm.pickerForItemId?.let { itemId ->
        CellPickerDialog(
            onDismiss = { vm.pickerForItemId = null },
            onPicked = { cell -> vm.setCell(itemId, cell); vm.pickerForItemId = null },
        )
    }
}
