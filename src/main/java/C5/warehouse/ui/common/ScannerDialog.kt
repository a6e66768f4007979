/*
 * Barcode scanner: takes a frame with the camera (TakePicturePreview, after the CAMERA permission)
 * and decodes it on the device with ZXing for the formats the guide lists. A hit beeps, vibrates
 * and hands the code on; a miss says so and offers a retry; cancel closes.
 */
package C5.warehouse.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

private val FORMATS = listOf(
    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128,
    BarcodeFormat.CODE_39, BarcodeFormat.QR_CODE, BarcodeFormat.ITF,
)

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScannerDialog(onDismiss: () -> Unit, onScanned: (String) -> Unit) {
    val ctx = LocalContext.current
    var message by remember { mutableStateOf("Наведите камеру на штрихкод") }
    val camPerm = rememberPermissionState(android.Manifest.permission.CAMERA)
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp: Bitmap? ->
        val code = bmp?.let { decodeBarcode(it) }
        if (code != null) {
            signalHit(ctx)
            onScanned(code)
        } else if (bmp != null) {
            message = "Код не распознан. Попробуйте ещё раз."
        }
    }
    // Opens the camera at once, or as soon as the permission is granted.
    LaunchedEffect(camPerm.status.isGranted) {
        if (camPerm.status.isGranted) camera.launch(null) else camPerm.launchPermissionRequest()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Сканер") },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = {
                if (camPerm.status.isGranted) camera.launch(null) else camPerm.launchPermissionRequest()
            }) { Text("Повторить") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
    )
}

/** The code in the frame, or null when ZXing finds none. */
internal fun decodeBarcode(bmp: Bitmap): String? {
    val pixels = IntArray(bmp.width * bmp.height)
    bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels)))
    val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to FORMATS, DecodeHintType.TRY_HARDER to true)
    return runCatching { MultiFormatReader().decode(image, hints).text }.getOrNull()
}

/** Short beep and vibration on a recognised code. */
private fun signalHit(ctx: Context) {
    runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150) }
    runCatching {
        ctx.getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
