/*
 * Runs product search over ProductsVm. The query field forwards each edit to onQueryChange, the
 * list renders vm.items, and tapping a card opens that product's detail route. loadInitial runs
 * when the screen enters composition. A local scannerOn flag shows ScannerDialog, whose scanned
 * code goes to findByBarcode together with a callback that navigates to the found product.
 */
package C5.warehouse.ui.products

import C5.warehouse.ui.common.BackTopBar
import C5.warehouse.ui.common.ScannerDialog
import C5.warehouse.ui.common.StockBadge
import C5.warehouse.ui.nav.Routes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

/** Поиск товара по названию, артикулу или штрихкоду; 📷 — сканер. */
@Composable
fun ProductsScreen(nav: NavHostController, vm: ProductsVm = hiltViewModel()) {
    // Held with remember rather than rememberSaveable, so an open scanner does not come back after
    // the activity is recreated.
    var scannerOn by remember { mutableStateOf(false) }
    // The Unit key runs loadInitial once per entry into composition, not on each recomposition;
    // returning to this destination from another screen enters composition again, so it runs
    // again.
    LaunchedEffect(Unit) { vm.loadInitial() }
    Scaffold(topBar = { BackTopBar("Поиск товара", { nav.navigateUp() }) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize().padding(horizontal = 12.dp)) {
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(vm.query, { vm.onQueryChange(it) }, label = { Text("Название / артикул / ШК") },
                    leadingIcon = { Text("🔍", fontSize = 18.sp) }, singleLine = true, modifier = Modifier.weight(1f))
                Spacer(Modifier.width(8.dp))
                // The scanner button only raises the local flag; the dialog itself is composed
                // below the scaffold.
                FilledTonalIconButton(onClick = { scannerOn = true }, modifier = Modifier.size(56.dp)) { Text("📷", fontSize = 22.sp) }
            }
            Spacer(Modifier.height(8.dp))
            if (vm.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp)) }
            // The empty message shows only when nothing is loading, no error is set and the list
            // is empty, so it never appears together with the progress bar or the error text.
            if (!vm.loading && vm.error == null && vm.items.isEmpty()) Text("Ничего не найдено", Modifier.padding(8.dp))
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Keyed by product id; duplicate ids in vm.items would make the lazy list throw.
                items(vm.items, key = { it.id }) { p ->
                    Card(Modifier.fillMaxWidth().clickable { nav.navigate(Routes.productDetail(p.id)) }) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(p.name, style = MaterialTheme.typography.bodyLarge)
                                // The barcode is appended after a separator only when it is
                                // non-null and not blank; for example, sku A1 with barcode 123
                                // gives "A1 · 123", while a blank barcode gives just "A1".
                                Text("${p.sku}" + (p.barcode?.takeIf { it.isNotBlank() }?.let { " · $it" } ?: ""),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            }
                            StockBadge(p.stock)
                        }
                    }
                }
            }
        }
    }
    // The flag is cleared before the lookup, so the dialog closes whether or not findByBarcode
    // ever calls onFound.
    if (scannerOn) {
        ScannerDialog(
            onDismiss = { scannerOn = false },
            onScanned = { code ->
                scannerOn = false
                vm.findByBarcode(code, onFound = { nav.navigate(Routes.productDetail(it)) })
            },
        )
    }
}
