/*
 * Composable screen for creating a new product: it draws a top bar with a back action and hands
 * the form itself to ProductNewContent, together with the view model, the photo state and both
 * launchers. A photo from either the camera or the gallery ends up as a JPEG file in the app cache
 * directory, and its File and file Uri are kept in remembered state. Camera permission state and a
 * pending flag let a capture that waits on a permission grant start on its own once the grant
 * arrives. A scanned barcode goes to vm.setBarcode, and the dialog then closes.
 */
package C5.warehouse.ui.products

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import C5.warehouse.ui.common.ScannerDialog
import C5.warehouse.ui.theme.topBarBg
import C5.warehouse.ui.theme.topBarOn
import java.io.File
import android.content.Context

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ProductNewScreen(nav: NavHostController, vm: ProductNewVm = hiltViewModel()) {
    val ctx = LocalContext.current
    // photoFile and photoUri are always set together, the Uri being Uri.fromFile of the same file,
    // and both stay null until a photo succeeds.
    var photoFile by remember { mutableStateOf<File?>(null) }
    var photoUri by remember  { mutableStateOf<Uri?>(null) }
    var showScanner by remember { mutableStateOf(false) }
    val camPerm = rememberPermissionState(android.Manifest.permission.CAMERA)
    var pendingCamera by remember { mutableStateOf(false) }

    // TakePicturePreview hands back a Bitmap instead of writing to a given Uri, so it is launched
    // with null; a null bitmap, as on cancel, keeps the previous photo.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp: Bitmap? ->
        if (bmp != null) {
            // The millisecond timestamp gives each capture its own cache file name, and the bitmap
            // is compressed to JPEG at quality 85.
            val f = File(ctx.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            f.outputStream().use { os -> bmp.compress(Bitmap.CompressFormat.JPEG, 85, os) }
            photoFile = f
            photoUri = Uri.fromFile(f)
        }
    }
    // A null Uri, as when the picker is cancelled, is ignored; if the copy returns null, the user
    // gets a toast and the previous photo stays.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            copyUriToCache(ctx, uri)?.let {
                photoFile = it
                photoUri = Uri.fromFile(it)
            } ?: Toast.makeText(ctx, "Не удалось открыть выбранное фото", Toast.LENGTH_SHORT).show()
        }
    }
    // Open the camera once the permission is granted while a capture is pending
    LaunchedEffect(camPerm.status.isGranted) {
        // The effect reruns only when the grant status changes, and the flag is cleared before
        // launching so the camera opens once per request.
        if (camPerm.status.isGranted && pendingCamera) {
            pendingCamera = false
            cameraLauncher.launch(null)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Новый товар") },
                navigationIcon = { IconButton(onClick = { nav.popBackStack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "back", tint = topBarOn) } },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = topBarBg,
                    titleContentColor = topBarOn,
                    navigationIconContentColor = topBarOn
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { p ->
        ProductNewContent(
            vm, nav, ctx, photoUri,
            camPerm, cameraLauncher, galleryLauncher,
            { pendingCamera = true }, photoFile, { showScanner = true }, p
        )
    }

    // The dialog is drawn outside the Scaffold, and both dismissal and a result hide it.
    if (showScanner) {
        ScannerDialog(
            onDismiss = { showScanner = false },
            onScanned = { code -> vm.setBarcode(code); showScanner = false }
        )
    }
}

/**
 * Copies the picked content into a cache file; it returns null when the resolver gives no stream
 * or when any exception is thrown, which is logged.
 */
private fun copyUriToCache(ctx: Context, uri: Uri): File? {
    return try {
        val out = File(ctx.cacheDir, "gallery_${System.currentTimeMillis()}.jpg")
        // The elvis return exits the whole function before anything is written to the output file.
        val input = ctx.contentResolver.openInputStream(uri) ?: return null
        input.use { i ->
            out.outputStream().use { i.copyTo(it) }
        }
        out
    } catch (e: Exception) {
        Log.w("ProductNew", "copyUri failed: ${e.message}")
        null
    }
}
