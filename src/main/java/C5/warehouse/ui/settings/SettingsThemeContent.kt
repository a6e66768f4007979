/*
 * Shows a settings card for choosing the app theme from three options. Each option's selection
 * comes from vm.themeMode, and a click calls vm.setTheme with that option's key. An optional
 * confirmation comes from vm.themeMessage.
 */
package C5.warehouse.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SettingsThemeContent(private val vm: SettingsVm) {

    @Composable
    fun Content() {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Оформление",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Тема приложения",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(4.dp))
        // selectableGroup marks these rows to accessibility services as one single-choice group.
        Column(modifier = Modifier.selectableGroup()) {
            // A row is selected only when themeMode equals its key exactly. Any other themeMode
            // value leaves no row selected.
            ThemeOptionRow("Системная", vm.themeMode == "system") { vm.setTheme("system") }
            ThemeOptionRow("Светлая", vm.themeMode == "light") { vm.setTheme("light") }
            ThemeOptionRow("Тёмная", vm.themeMode == "dark") { vm.setTheme("dark") }
        }
        // The confirmation text appears only while themeMessage is non-null.
        vm.themeMessage?.let { msg ->
            Spacer(Modifier.height(6.dp))
            Text(text = msg, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
        }
    }
    }
}
