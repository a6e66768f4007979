/*
 * Drives the product screens through MainActivity against the stub: search and its scanner, the
 * product card, creating a product with a photo online, while the server is down and while its
 * photo upload fails, and the scanner's retry on a frame with no code. Each test signs in with a
 * saved token and reaches screens by tapping their visible labels. Results on the server are read
 * by calling the stub directly, and queued work by reading the activity's queueDao. A Gate has to
 * be installed before launch, because the app takes its base URL from settings.
 */
package C5.warehouse

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsTest : AppTestBase() {

    /**
     * Scrolls the field into view before replacing its text, so fields lower down the form can be
     * typed into as well.
     */
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performScrollTo().performTextReplacement(text)

    /** Opens «Новый товар» as a signed-in user, takes a photo of one colour and types the name. */
    private fun newProductWithPhoto(name: String, colour: Int) {
        // The camera permission is granted before launch, so the photo button goes on to the
        // activity-for-result that cameraAnswers answers.
        grantCamera()
        launchSignedIn()
        click("Новый товар")
        click("Сделать фото")
        // A plain 64×48 bitmap filled with [colour] is handed back as the camera's preview frame.
        cameraAnswers(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) })
        type("Наименование *", name)
    }

    @Test fun searchListsMatchesAndTheScannerOpensAKnownCodeOrSearchesAnUnknownOne() {
        grantCamera()
        launchSignedIn()
        click("Поиск товара")
        waitText("Выключатель одноклавишный") // loadInitial lists everything
        compose.onNodeWithText("Название / артикул / ШК").performTextReplacement("отвёртка")
        // The switch disappearing shows the typed filter ran; the remaining match's SKU and
        // barcode line must then be listed.
        waitGone("Выключатель")
        waitText("IN-0001 · 4601234500050")
        click("📷")
        cameraAnswers(barcode("460123450006")) // the hammer's EAN-13, check digit added by the writer
        waitText("Молоток 500 г")
        waitText("SKU: IN-0002 · ШК: 4601234500067")
        // Goes back from the card to the search screen before the second scan.
        back()
        click("📷")
        // The stub knows no product with this code, so no card opens and the scanned code becomes
        // the search query.
        cameraAnswers(barcode("290000000001"))
        waitText("Ничего не найдено")
        // The writer appends the EAN-13 check digit, so 12 scanned digits arrive as the 13-digit
        // value read from the field's EditableText semantics.
        assertEquals("2900000000018", compose.onNodeWithText("Название / артикул / ШК").fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text)
    }

    @Test fun searchShowsTheNewerQueryWhenAnOlderOneAnswersLate() {
        // Only the request whose query holds «болт» is held, so the «молоток» search answers first
        // and the bolt answer arrives late.
        val g = throughGate().apply { hold = { it.contains("search=болт") } }
        launchSignedIn()
        click("Поиск товара")
        waitText("Выключатель одноклавишный")
        newerSearchWins(g, "Название / артикул / ШК", "болт", "молоток", "IN-0002", "Болт М8х40")
    }

    @Test fun productCardShowsStockByCellAndDetails() {
        launchSignedIn()
        click("Поиск товара")
        click("Болт М8х40")
        waitText("SKU: KR-0001 · ШК: 4601234500012")
        waitText("Физический: 620")
        waitText("A-01-02")
        waitText("Основной склад · WH1")
        waitText("Россия")
        waitText("Болт шестигранный М8х40 оцинкованный")
    }

    /**
     * cameraAnswers runs twice: first for the photo, then for the barcode scan, which is CODE_128
     * because the text is not digits only.
     */
    @Test fun newProductWithPhotoAndScannedBarcodeIsCreatedOnline() {
        newProductWithPhoto("Дрель ударная", Color.RED)
        compose.onNodeWithText("📷").performScrollTo()
        click("📷")
        cameraAnswers(barcode("CODE128-DR1", com.google.zxing.BarcodeFormat.CODE_128))
        waitText("CODE128-DR1")
        compose.onNodeWithText("Создать товар").performScrollTo()
        click("Создать товар")
        // The stub gives the new product id 11, and the GETs below use that id.
        waitToast("Товар создан: NEW-00011")
        val created = server("GET", "api/v1/products/11").second
        assertTrue(created.contains("Дрель ударная") && created.contains("CODE128-DR1"))
        // A 200 from the photo path shows the upload followed the create.
        assertEquals(200, server("GET", "api/v1/products/11/photo").first)
    }

    @Test fun newProductStaysCreatedOnlineWhenItsPhotoUploadFails() {
        // Only the photo POST is dropped, so the create succeeds while the upload sees a network
        // error; a queue count of 0 shows the product was not queued again.
        throughGate().drop = { it.startsWith("POST /api/v1/products/11/photo") }
        newProductWithPhoto("Дрель ударная", Color.RED)
        compose.onNodeWithText("Создать товар").performScrollTo()
        click("Создать товар")
        waitToast("Товар создан: NEW-00011")
        assertEquals(0, runBlocking { activity().queueDao.count().first() })
    }

    @Test fun newProductIsQueuedWithItsPhotoWhileTheServerIsDown() {
        newProductWithPhoto("Лестница", Color.BLUE)
        // The stub stops after the form is filled but before submitting, so the create fails and
        // is queued.
        stub.stop()
        compose.onNodeWithText("Создать товар").performScrollTo()
        click("Создать товар")
        waitToast("товар в очереди")
        val row = runBlocking { activity().queueDao.all() }.single()
        assertEquals("/api/v1/products", row.path)
        // The row keeps the JSON body and a path to a photo file that still exists on disk for the
        // later send.
        assertTrue(row.body!!.contains("Лестница") && java.io.File(row.photoPath!!).exists())
        assertEquals(1, runBlocking { activity().queueDao.count().first() })
    }

    @Test fun scannerSaysWhenTheFrameHoldsNoCodeAndRetries() {
        grantCamera()
        launchSignedIn()
        click("Ячейка")
        click("📷")
        // A plain white frame holds no barcode, so the scanner reports it and offers a retry; the
        // CODE_39 cell code then opens the cell's stock.
        cameraAnswers(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitText("Код не распознан")
        click("Повторить")
        cameraAnswers(barcode("CELL0005", com.google.zxing.BarcodeFormat.CODE_39))
        waitText("Рулетка 5 м")
    }
}
