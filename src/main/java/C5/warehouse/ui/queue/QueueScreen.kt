/*
 * Renders QueueVm's pending entries as cards showing method, path, a camera mark when a photo path
 * is set, and the creation time. The top bar action calls syncNow and toasts the count it passes
 * back. Each row's bin calls delete with that entry's id. An empty list shows a centred
 * placeholder instead of the list.
 */
package C5.warehouse.ui.queue

import C5.warehouse.ui.common.BackTopBar
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Очередь синхронизации: неотправленные операции, ручная отправка и удаление. */
@Composable
fun QueueScreen(nav: NavHostController, vm: QueueVm = hiltViewModel()) {
    val ctx = LocalContext.current
    // Built again on every recomposition; the pattern prints day and month, then hours, minutes
    // and seconds, in the device's default locale.
    val time = SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault())
    Scaffold(topBar = {
        BackTopBar("Очередь синхронизации", { nav.navigateUp() }) {
            // Disabled while vm.syncing is true, so this button cannot start a second sync; n is
            // whatever count syncNow hands to the callback.
            IconButton(enabled = !vm.syncing, onClick = {
                vm.syncNow { n -> Toast.makeText(ctx, "Отправлено: $n", Toast.LENGTH_SHORT).show() }
            }) { Text("🔄") }
        }
    }) { pad ->
        if (vm.items.isEmpty()) {
            Box(Modifier.padding(pad).fillMaxSize(), contentAlignment = Alignment.Center) { Text("Очередь пуста") }
        } else LazyColumn(Modifier.padding(pad).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(vm.items, key = { it.id }) { e ->
                Card(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // The camera mark is added only when the entry has a photoPath.
                            Text("${e.method} ${e.path}" + if (e.photoPath != null) " 📷" else "")
                            // createdAt is passed to Date(Long), which reads it as milliseconds
                            // since the epoch.
                            Text(time.format(Date(e.createdAt)), color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                        }
                        // Deletes by id at once, with no confirmation step.
                        IconButton(onClick = { vm.delete(e.id) }) { Text("🗑") }
                    }
                }
            }
        }
    }
}
