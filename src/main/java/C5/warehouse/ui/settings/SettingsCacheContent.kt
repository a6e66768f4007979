/*
 * Shows a settings card for downloading goods, cells and receiving documents for offline use.
 * Content reads warming, offlineMode and cacheMessage from the shared SettingsVm on each
 * recomposition and calls warmupCache() on click. The view model owns all the state, so this class
 * holds none and simply reflects what the view model reports.
 */
package C5.warehouse.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SettingsCacheContent(private val vm: SettingsVm) {

    @Composable
    fun Content() {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Кэш данных",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Скачивает товары, ячейки и документы приёмки с сервера и сохраняет в память для офлайн-работы.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(10.dp))

        // The button is disabled while a warmup runs, so a second one can't be started on top of
        // it. It is also disabled in offline mode, where there is no server to download from.
        Button(
            onClick = { vm.warmupCache() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !vm.warming && !vm.offlineMode,
        ) {
            // While warming, a small spinner and a progress label replace the normal text. The
            // onPrimary colour keeps the spinner visible against the button's fill.
            if (vm.warming) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(Modifier.width(8.dp))
                Text("Кэширую…")
            } else {
                Text("Прогреть кэш сейчас")
            }
        }

        // With no progress value, this bar is indeterminate. It only signals that work is under
        // way, not how much is done.
        if (vm.warming) {
            Spacer(Modifier.height(10.dp))
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // When cacheMessage is null, the message and its spacer are both left out, so no gap
        // remains.
        vm.cacheMessage?.let { msg ->
            Spacer(Modifier.height(8.dp))
            Text(
                text = msg,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    }
}
