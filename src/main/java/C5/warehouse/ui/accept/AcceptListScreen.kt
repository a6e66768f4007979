/*
 * Lists receiving documents still awaiting acceptance and opens the form for the tapped one.
 * AcceptListVm supplies loading, error and items and is filled by load(). The screen only reads
 * that state. Each card builds its route with Routes.acceptForm, and NavContent parses the docId
 * argument of that route as a Long.
 */
package C5.warehouse.ui.accept

import C5.warehouse.ui.common.BackTopBar
import C5.warehouse.ui.nav.Routes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/** Приёмка: документы в ожидании; тап открывает документ. */
@Composable
fun AcceptListScreen(nav: NavHostController, vm: AcceptListVm = hiltViewModel()) {
    // Runs each time the screen enters composition, including after returning from a submitted
    // form, so the list is refreshed.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(topBar = { BackTopBar("Приёмка", { nav.navigateUp() }) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize().padding(12.dp)) {
            if (vm.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Shown only after loading ends, so it does not flash during a load. It can appear
            // under an error message when a load fails with no items.
            if (!vm.loading && vm.items.isEmpty()) Text("Нет документов в ожидании")
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Document ids serve as row keys, so each row's state follows its document.
                items(vm.items, key = { it.id }) { d ->
                    Card(Modifier.fillMaxWidth().clickable { nav.navigate(Routes.acceptForm(d.id)) }) {
                        Column(Modifier.padding(12.dp)) {
                            Text("Документ №${d.id} · ${d.contractor ?: "—"}", style = MaterialTheme.typography.bodyLarge)
                            Text("${d.createdAt ?: ""} · всего ${d.totalQty}, к приёмке ${d.totalPending}",
                                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}
