/*
 * Draws the new product form as a scrollable column. The caller supplies the photo Uri and File,
 * the camera permission state, the two activity result launchers and the scanner callback, and
 * every field writes straight back to a ProductNewVm property. The photo buttons only launch those
 * launchers, and the barcode button calls openScanner. Create passes photoFile to vm.save, whose
 * callback shows a toast and pops the screen.
 */
package C5.warehouse.ui.products

import C5.warehouse.data.repo.QueuedResult
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import java.io.File

/** Форма нового товара: фото (камера или галерея), поля, 📷 у штрихкода, «Создать товар». */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ProductNewContent(
    vm: ProductNewVm,
    nav: NavHostController,
    ctx: Context,
    photoUri: Uri?,
    camPerm: PermissionState,
    cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    requestCamera: () -> Unit,
    photoFile: File?,
    openScanner: () -> Unit,
    pad: PaddingValues,
) {
    // The 12 dp padding sits after verticalScroll, so it belongs to the scrolled content and moves
    // with it, while pad stays fixed around the scroll area.
    Column(
        Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The preview is composed only once a photo Uri exists; Fit shows the whole image inside a
        // full-width box 200 dp tall.
        if (photoUri != null) {
            AsyncImage(model = photoUri, contentDescription = "Фото", contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxWidth().height(200.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = {
                // Without the permission the capture waits for the grant; ProductNewScreen then opens the camera.
                if (camPerm.status.isGranted) cameraLauncher.launch(null)
                else { requestCamera(); camPerm.launchPermissionRequest() }
            }) { Text("Сделать фото") }
            OutlinedButton(onClick = { galleryLauncher.launch("image/*") }) { Text("Из галереи") }
        }
        // The asterisk marks the only field the Create button checks; every other field may stay
        // empty.
        Field("Наименование *", vm.name) { vm.name = it }
        Field("Полное наименование", vm.fullName) { vm.fullName = it }
        Field("Артикул", vm.sku) { vm.sku = it }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The barcode uses a weighted field instead of Field so that the 56 dp scanner button
            // fits on the same row.
            OutlinedTextField(vm.barcode, { vm.barcode = it }, label = { Text("Штрихкод") }, singleLine = true,
                modifier = Modifier.weight(1f))
            FilledTonalIconButton(onClick = openScanner, modifier = Modifier.padding(start = 8.dp).size(56.dp)) {
                Text("📷", fontSize = 22.sp)
            }
        }
        Field("Единица", vm.unit) { vm.unit = it }
        // Decimal and Number keyboards only hint at the input kind; the values remain strings in
        // the view model and can be empty or hold any text.
        Field("Цена", vm.price, KeyboardType.Decimal) { vm.price = it }
        Field("НДС, %", vm.vatRate, KeyboardType.Decimal) { vm.vatRate = it }
        Field("Мин. запас", vm.minStock, KeyboardType.Number) { vm.minStock = it }
        Field("Производитель", vm.manufacturer) { vm.manufacturer = it }
        Field("Код ТНВЭД", vm.tnvedCode) { vm.tnvedCode = it }
        Field("Страна", vm.countryOrigin) { vm.countryOrigin = it }
        Field("Описание", vm.description) { vm.description = it }
        vm.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Enabled only when no save is running and the name has a non-blank character, so a name
        // of spaces keeps it disabled. An Online result toasts the new product's sku, and any
        // other result toasts the queued message.
        Button(
            onClick = {
                vm.save(photoFile) { r ->
                    val msg = if (r is QueuedResult.Online) "Товар создан: ${r.value.sku}" else "Нет связи — товар в очереди"
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                    // Pops back after the toast for every result the callback receives.
                    nav.popBackStack()
                }
            },
            enabled = !vm.saving && vm.name.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (vm.saving) "Сохранение…" else "Создать товар") }
    }
}

/**
 * A single-line, full-width field for the plain inputs; the keyboard type defaults to text, and
 * onChange comes last so callers can pass it as a trailing lambda.
 */
@Composable
private fun Field(label: String, value: String, type: KeyboardType = KeyboardType.Text, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = type), modifier = Modifier.fillMaxWidth())
}
