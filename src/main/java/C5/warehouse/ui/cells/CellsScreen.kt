/*
 * Draws the cells screen from state held in CellsVm and switches its whole body on whether the
 * view model has a selected cell. With no selection, the typed query is passed to onQueryChange
 * and scanned codes to findByBarcode, and the screen shows either a status message or the matching
 * cells. With a selection, it shows that cell's details and its stock rows. Only the scanner
 * dialog's visibility is kept locally; all other state is read from the view model on each
 * recomposition.
 */
package C5.warehouse.ui.cells

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import C5.warehouse.ui.common.ScannerDialog
import C5.warehouse.ui.theme.topBarBg
import C5.warehouse.ui.theme.topBarOn

/**
 * Экран «Ячейки». Два режима:
 *   1) поиск ячейки по адресу/коду (ввод или сканер);
 *   2) открытая ячейка — её адрес/атрибуты и список лежащего в ней товара.
 */
@Composable
fun CellsScreen(nav: NavHostController, vm: CellsVm = hiltViewModel()) {
    // The dialog flag is created with remember rather than held in the view model, so it resets to
    // closed whenever this composable leaves the composition or the activity is recreated.
    var scannerOn by remember { mutableStateOf(false) }

    Scaffold(topBar = {
        TopAppBar(
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = topBarBg,
                navigationIconContentColor = topBarOn,
                titleContentColor = topBarOn,
                actionIconContentColor = topBarOn,
            ),
            title = {
                Text("Ячейки")
            },
            navigationIcon = {
                IconButton(onClick = { if (vm.selected != null) vm.closeCell() else nav.navigateUp() }) { Text("←") }
            },
        )
    }) { pad ->
        Column(modifier = Modifier.padding(pad).fillMaxSize().padding(horizontal = 12.dp)) {
            // Copying vm.selected into a local val lets Kotlin smart-cast it to non-null in the
            // else branch, which a property of another class would not allow.
            val selected = vm.selected
            if (selected == null) {
                // Режим поиска ячейки
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Modifier.weight(1f) gives the field all the row width left after the 8dp
                    // spacer and the 56dp scanner button, so the button keeps its size on narrow
                    // screens.
                    OutlinedTextField(
                        value = vm.query,
                        onValueChange = { vm.onQueryChange(it) },
                        label = { Text("Адрес / код ячейки") },
                        leadingIcon = { Text("🔍", fontSize = 18.sp) },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(Modifier.width(8.dp))
                    FilledTonalIconButton(
                        onClick = { scannerOn = true },
                        modifier = Modifier.size(56.dp),
                    ) { Text("📷", fontSize = 22.sp) }
                }
                Spacer(Modifier.height(12.dp))
                // Branch order decides priority: a running search hides any error, and an error
                // hides the result list. A blank query shows the hint even if old results are
                // still present, so the list appears only for a non-blank query with at least one
                // match.
                when {
                    vm.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    vm.error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // The !! relies on the null check in the branch condition just above.
                        Text(vm.error!!, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
                    }
                    vm.results.isEmpty() && vm.query.isNotBlank() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Ничего не найдено", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    vm.query.isBlank() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Введите адрес или нажмите 📷", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // A cell with a null id is given the key 0L.
                        items(
                            vm.results,
                            key = { it.id ?: 0L }
                        ) { cell -> CellItem(cell, vm) }
                    }
                }
            } else {
                // Режим открытой ячейки: атрибуты + лежащий товар
                Spacer(Modifier.height(8.dp))
                Card(modifier = Modifier.fillMaxWidth()) {
                    CellDetails(selected)
                }
                Spacer(Modifier.height(12.dp))
                // Stock mode uses its own loadingStock flag but shares vm.error with search mode,
                // so an error from either flow is shown here while a cell is open.
                when {
                    vm.loadingStock -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    // Unlike search mode, the error here is not centred in a full-size box and
                    // sits directly under the details card.
                    vm.error != null -> Text(vm.error!!, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
                    vm.stock.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Ячейка пуста", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp),
                                       contentPadding = PaddingValues(bottom = 16.dp)) {
                        // productId is the item key, so each product may appear only once in a
                        // cell's stock list, because Compose rejects duplicate keys in a lazy
                        // list.
                        items(
                            vm.stock,
                            key = { it.productId }
                        ) { row -> StockItem(row) }
                    }
                }
            }
        }
    }

    // The dialog is placed outside the Scaffold and opens on top of the current screen in either
    // mode, though only the search mode offers the button that opens it.
    if (scannerOn) {
        // On a scan, the dialog is closed before the lookup starts, and the code goes to
        // findByBarcode rather than into the query field, so the typed text is left as it was.
        ScannerDialog(
            onDismiss = { scannerOn = false },
            onScanned = { code ->
                scannerOn = false
                vm.findByBarcode(code)
            },
        )
    }
}
