/*
 * Builds the settings page as a scrolling column of cards that all read from and write to
 * SettingsVm. The cards cover user info, the offline switch, cache and theme, the server address
 * editor with its health check, the guide and logout. The cache, theme and guide cards are drawn
 * by SettingsCacheContent, SettingsThemeContent and SettingsGuideContent. vm.health selects one of
 * four status lines under the address. Logout passes a callback that clears the back stack and
 * opens the login route.
 */
package C5.warehouse.ui.settings

import C5.warehouse.ui.common.BackTopBar
import C5.warehouse.ui.nav.Routes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/** Настройки: пользователь, офлайн-режим, кэш, тема, адрес сервера, помощь, выход. */
@Composable
fun SettingsScreen(nav: NavHostController, vm: SettingsVm = hiltViewModel()) {
    Scaffold(topBar = { BackTopBar("Настройки", { nav.navigateUp() }) }) { pad ->
        Column(
            Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp)) {
                    Text("Пользователь", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
                    Text("Логин: ${vm.login}")
                    Text("Роль: ${vm.role}")
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.toggleable(vm.offlineMode) { vm.updateOfflineMode(it) }.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("Офлайн-режим", Modifier.weight(1f))
                    Switch(checked = vm.offlineMode, onCheckedChange = null)
                }
            }
            // A fresh wrapper is built around vm on each recomposition, and its Content draws the
            // card body; the theme card below works the same way.
            Card(Modifier.fillMaxWidth()) { SettingsCacheContent(vm).Content() }
            Card(Modifier.fillMaxWidth()) { SettingsThemeContent(vm).Content() }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Адрес сервера", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
                    // The field edits vm.editedUrl only; Save and Check are the separate calls
                    // that act on it.
                    OutlinedTextField(vm.editedUrl, { vm.editedUrl = it }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only Save is disabled while vm.saving; Check stays enabled and can be
                        // tapped again while a check is running.
                        Button(onClick = { vm.save() }, enabled = !vm.saving) { Text("Сохранить") }
                        OutlinedButton(onClick = { vm.checkHealth() }) { Text("Проверить") }
                    }
                    vm.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    // Idle draws nothing, Checking shows progress text, Ok shows the host, and
                    // Fail shows its message in the error colour.
                    when (val h = vm.health) {
                        HealthState.Idle -> Unit
                        HealthState.Checking -> Text("Проверка…")
                        is HealthState.Ok -> Text("✅ Сервер доступен: ${h.host}", color = MaterialTheme.colorScheme.primary)
                        is HealthState.Fail -> Text("❌ ${h.message}", color = MaterialTheme.colorScheme.error)
                    }
                }
            }
            // with makes the guide content the receiver, so its invoke draws inside this card.
            Card(Modifier.fillMaxWidth()) { with(SettingsGuideContent(nav)) { invoke() } }
            // popUpTo(0) pops every entry before login is pushed, leaving login as the only
            // destination on the stack; this navigation runs only when logout invokes its
            // callback.
            OutlinedButton(
                onClick = { vm.logout { nav.navigate(Routes.LOGIN) { popUpTo(0) } } },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Выйти") }
        }
    }
}
