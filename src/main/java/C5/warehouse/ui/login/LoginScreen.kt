/*
 * Builds the sign-in form over LoginVm, whose properties back every field: the text fields write
 * straight into vm.login and vm.password. The button hands control to vm.submit, and the callback
 * given to it decides what to show and where to go. The server dialog is driven by
 * vm.showServerDialog. It edits a local copy of the URL that reaches the view model only through
 * saveBaseUrl on confirm.
 */
package C5.warehouse.ui.login

import C5.warehouse.data.repo.LoginResult
import C5.warehouse.ui.menu.menuTitle
import C5.warehouse.ui.nav.Routes
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/** Экран входа: логин, пароль, адрес сервера. */
@Composable
fun LoginScreen(nav: NavHostController, vm: LoginVm) {
    val ctx = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        menuTitle()
        OutlinedTextField(vm.login, { vm.login = it }, label = { Text("Логин") }, singleLine = true,
            modifier = Modifier.fillMaxWidth())
        OutlinedTextField(vm.password, { vm.password = it }, label = { Text("Пароль") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        // The error line is composed only while vm.error is non-null, so no space is reserved for
        // it otherwise.
        vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while vm.loading is true, which keeps a second tap from starting another
        // submit; the label switches to the progress text at the same moment.
        Button(
            onClick = {
                vm.submit { result ->
                    if (result == LoginResult.Offline) Toast.makeText(ctx, "Вход без сети (офлайн)", Toast.LENGTH_SHORT).show()
                    // inclusive = true removes the login entry itself, so the menu becomes the
                    // bottom of the stack and Back cannot return here; this runs for any result
                    // the callback receives, after the Offline toast when there is one.
                    nav.navigate(Routes.MENU) { popUpTo(Routes.LOGIN) { inclusive = true } }
                }
            },
            enabled = !vm.loading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (vm.loading) "Вход…" else "Войти") }
        // The label shows the current base URL, so the user can see which server the login will
        // use before opening the dialog.
        TextButton(onClick = { vm.showServerDialog = true }) { Text("Сервер: ${vm.baseUrl}") }
    }

    // The dialog is composed only while the flag is set; every way out clears the flag.
    if (vm.showServerDialog) {
        // The draft is created from vm.baseUrl each time the dialog enters composition, and edits
        // stay local, so Cancel or an outside tap drops them without touching the view model.
        var url by remember { mutableStateOf(vm.baseUrl) }
        // Confirm trims the draft before saveBaseUrl, so a pasted address with a stray leading or
        // trailing space is stored without it.
        AlertDialog(
            onDismissRequest = { vm.showServerDialog = false },
            title = { Text("Адрес сервера") },
            text = { OutlinedTextField(url, { url = it }, label = { Text("URL") }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = { vm.saveBaseUrl(url.trim()); vm.showServerDialog = false }) { Text("Сохранить") }
            },
            dismissButton = { TextButton(onClick = { vm.showServerDialog = false }) { Text("Отмена") } },
        )
    }
}
