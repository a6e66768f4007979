/*
 * Shows the warehouse app's main menu as a two-column grid of cards. Each card either navigates to
 * its route or, when it has none, shows a toast. On first composition the screen schedules
 * background sync through SyncWorker and asks the view model to send the queue at once. The top
 * bar reads the view model's queue count and syncing flag, and offers a manual sync button only
 * while items are waiting.
 */
package C5.warehouse.ui.menu

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import C5.warehouse.data.repo.SyncWorker
import C5.warehouse.ui.nav.Routes
import C5.warehouse.ui.theme.panelBg
import C5.warehouse.ui.theme.topBarBg
import C5.warehouse.ui.theme.topBarOn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuScreen(nav: NavHostController, vm: MenuVm = hiltViewModel()) {
    // The same context is used to schedule the worker and to show every toast on this screen.
    val ctx = LocalContext.current
    // Keyed on Unit, so the block runs once when the screen enters composition, not on each
    // recomposition. It runs again only after the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        // Ставим фоновую синхронизацию и сразу пробуем отправить очередь
        SyncWorker.enqueue(ctx)
        vm.trySyncNow()
    }

    // List order is grid order, filled row by row: six tiles in two columns give three rows, with
    // Search and New on top and Settings at the bottom right.
    val tiles = listOf(
        MenuTile(Icons.Default.Search, "Поиск товара", Routes.PRODUCTS),
        MenuTile(Icons.Default.Add, "Новый товар", Routes.PRODUCT_NEW),
        MenuTile(Icons.Default.Download, "Приёмка", Routes.ACCEPT_LIST),
        MenuTile(Icons.Default.SwapHoriz, "Перемещение", Routes.MOVE),
        MenuTile(Icons.Default.Place, "Ячейка", Routes.CELLS),
        MenuTile(Icons.Default.Settings, "Настройки", Routes.SETTINGS),
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopTitle("") },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = topBarBg, titleContentColor = topBarOn, actionIconContentColor = topBarOn
                ),
                actions = {
                    if (vm.queueCount > 0) {
                        // The button exists only while queueCount is above zero and is disabled
                        // while syncing, so it cannot start a second sync during a running one.
                        // Each enabled tap shows the toast whatever the sync's outcome.
                        TextButton(onClick = {
                            vm.trySyncNow()
                            Toast.makeText(ctx, "Синхронизация запущена…", Toast.LENGTH_SHORT).show()
                        }, enabled = !vm.syncing) {
                            // The label switches between a progress text and the waiting count;
                            // for example, 3 queued items read as "Ожидают: 3  ↻".
                            Text(if (vm.syncing) "Синхронизация…" else "Ожидают: ${vm.queueCount}  ↻",
                                color = MaterialTheme.colorScheme.onPrimary)
                        }
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { pad ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(pad).fillMaxSize()
        ) {
            // Each card is 120dp tall, with 12dp gaps and 16dp outer padding, so the three rows
            // need 3×120 + 2×12 + 2×16 = 416dp before the grid has to scroll.
            items(tiles) { tile ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .clickable {
                            // navigate returns Unit, so let gives a non-null result whenever a
                            // route exists. The toast therefore fires only for a tile whose route
                            // is null.
                            tile.route?.let { nav.navigate(it) }
                                ?: Toast.makeText(ctx, "${tile.label}: в разработке", Toast.LENGTH_SHORT).show()
                        },
                    colors = CardDefaults.cardColors(containerColor = panelBg),
                    border = CardDefaults.outlinedCardBorder().copy(width = 1.dp),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The label doubles as the icon's content description, so accessibility
                        // services announce the same text that is shown beneath the icon.
                        Icon(tile.icon, contentDescription = tile.label, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(36.dp))
                        Spacer(Modifier.height(6.dp))
                        Text(tile.label, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
