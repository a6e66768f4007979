/*
 * Drives the warehouse screens against the stub: the receiving list and acceptance into chosen
 * cells, receiving queued while the server is down, moving stock with its input checks, finding
 * cells by address or scan, and three races where an older answer arrives late through the Gate.
 * pickCell is shared by receiving and moving; each test then checks stock on the stub through
 * direct calls or reads the queued row from queueDao. Stock is checked by matching the stub's JSON
 * text, so spacing after colons must match its output.
 */
package C5.warehouse

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import android.os.Looper
import com.google.zxing.BarcodeFormat
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WarehouseTest : AppTestBase() {

    /** Opens the cell picker with [button] and picks the cell found by [query]. */
    private fun pickCell(button: String, query: String, cellLabel: String) {
        // Types the query, advances the main looper 300 ms past the typing pause so the search is
        // sent, clicks the cell, and the picker closing confirms the choice.
        click(button)
        waitText("Выбор ячейки")
        compose.onNodeWithText("Адрес / код / ШК").performTextReplacement(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // past the picker's typing pause
        click(cellLabel)
        waitGone("Выбор ячейки")
    }

    @Test fun receivingListShowsTheAwaitingDocuments() {
        launchSignedIn()
        click("Приёмка")
        waitText("Документ №101 · ООО «Метиз-Снаб»")
        // The line shows the date, the total quantity and what is left to receive.
        waitText("2026-12-16 · всего 25, к приёмке 20")
        waitText("Документ №103")
    }

    @Test fun receivingPutsTheQuantitiesIntoTheChosenCells() {
        grantCamera()
        launchSignedIn()
        click("Приёмка")
        click("Документ №101")
        waitText("к приёмке 300")
        // Pressing before any cell is chosen prompts for the first product lacking one.
        click("Провести приёмку")
        waitText("Выберите ячейку для «Болт М8х40»")
        // The first line's quantity is lowered to 150 and placed into A-02-01.
        compose.onAllNodesWithText("Кол-во")[0].performTextReplacement("150")
        pickCell("Выбрать ячейку", "A-02", "A-02-01 · Основной склад")
        // Scrolls the list to the second line so its cell button can be reached.
        compose.onNode(hasScrollAction()).performScrollToIndex(1)
        click("Выбрать ячейку")
        click("📷")
        // The second line's cell is chosen by scanning its code instead of searching; B-02-01
        // confirms the pick.
        cameraAnswers(barcode("CELL0006", BarcodeFormat.CODE_128))
        waitGone("Выбор ячейки")
        waitText("B-02-01")
        click("Провести приёмку")
        // 150 from the first line plus 300 from the second give the 450 in the toast; the list
        // then shows the next document.
        waitToast("Принято: 450")
        waitText("Документ №102")
        assertTrue(server("GET", "api/v1/cells/3/stock").second.contains("\"product_id\": 1, \"sku\": \"KR-0001\", \"name\": \"Болт М8х40\", \"qty\": 150"))
        assertTrue(server("GET", "api/v1/cells/6/stock").second.contains("\"qty\": 300"))
        assertTrue(server("GET", "api/v1/documents/101").second.contains("\"pending\": 50"))
    }

    @Test fun receivingIsQueuedWhileTheServerIsDown() {
        launchSignedIn()
        click("Приёмка")
        click("Документ №103")
        waitText("Выключатель одноклавишный")
        // Both lines of document 103 get cell A-01-01, scrolling to each line in turn.
        for (i in 0..1) {
            compose.onNode(hasScrollAction()).performScrollToIndex(i)
            pickCell("Выбрать ячейку", "A-01-01", "A-01-01 · Основной склад")
        }
        stub.stop()
        click("Провести приёмку")
        waitToast("приёмка в очереди")
        val row = runBlocking { activity().queueDao.all() }.single()
        assertEquals("/api/v1/documents/103/accept", row.path)
        // The queued body keeps each line's item id and quantity as compact JSON with no spaces.
        assertTrue(row.body!!.contains("\"item_id\":1005,\"qty\":500"))
    }

    @Test fun moveChecksItsInputAndMovesTheStockBetweenCells() {
        launchSignedIn()
        click("Перемещение")
        pickCell("Откуда:", "A-01-01", "A-01-01 · Основной склад")
        waitText("KR-0001 · в ячейке 500")
        // Moving without a destination prompts for one.
        click("Переместить")
        waitText("Выберите ячейку-получатель")
        pickCell("Куда:", "A-01-01", "A-01-01 · Основной склад")
        click("Переместить")
        // The same cell as source and destination is refused.
        waitText("Источник и получатель совпадают")
        pickCell("Куда:", "CELL0004", "B-01-01 · Склад инструмента")
        click("Выбрать все")
        // Selecting all and then clearing all leaves nothing marked.
        click("Снять все")
        click("Переместить")
        waitText("Отметьте хотя бы один товар")
        click("Выбрать все") // each line defaults to all it holds: the bolt 500, the nut 800
        // 501 is more than the 500 bolts in the cell, so the move is refused.
        compose.onAllNodesWithText("500")[0].performTextReplacement("501")
        click("Переместить")
        waitText("Больше, чем есть в ячейке (500)")
        // Moving 120 of 500 bolts and all 800 nuts leaves 380 bolts and no nuts in the source, and
        // puts 120 and 800 in the destination.
        compose.onAllNodesWithText("501")[0].performTextReplacement("120")
        click("Переместить")
        waitToast("Перемещено: документ №104")
        val src = server("GET", "api/v1/cells/1/stock").second
        assertTrue(src.contains("\"qty\": 380") && !src.contains("Гайка"))
        assertTrue(server("GET", "api/v1/cells/4/stock").second.let { it.contains("\"qty\": 120") && it.contains("\"qty\": 800") })
    }

    @Test fun cellsAreFoundByAddressOrScanAndShowTheirStock() {
        grantCamera()
        launchSignedIn()
        click("Ячейка")
        // A lower-case query still finds the upper-case addresses.
        compose.onNodeWithText("Адрес / код ячейки").performTextReplacement("b-01")
        waitText("B-01-02")
        click("B-01-01")
        waitText("ШК: CELL0004")
        waitText("Склад: Склад инструмента · WH2")
        waitText("Отвёртка крестовая PH2")
        waitText("Молоток 500 г")
        // ← returns to the search list, which still holds the earlier results.
        click("←")
        waitText("B-01-02")
        click("📷")
        // Scanning a cell code opens that cell's stock directly.
        cameraAnswers(barcode("CELL0003", BarcodeFormat.CODE_128))
        waitText("Кабель ВВГнг 3х2,5")
        click("←")
        // Two ← lead back to the menu.
        click("←")
        waitText("Поиск товара")
    }

    @Test fun cellsShowTheNewerSearchWhenAnOlderOneAnswersLate() {
        val g = throughGate().apply { hold = { it.contains("q=a-01") } }
        launchSignedIn()
        click("Ячейка")
        newerSearchWins(g, "Адрес / код ячейки", "a-01", "b-01", "B-01-02", "A-01-01")
    }

    @Test fun pickerShowsTheNewerSearchWhenAnOlderOneAnswersLate() {
        val g = throughGate().apply { hold = { it.contains("q=a-01") } }
        launchSignedIn()
        click("Перемещение")
        click("Откуда:")
        newerSearchWins(g, "Адрес / код / ШК", "a-01", "b-01", "B-01-02", "A-01-01")
    }

    @Test fun moveKeepsTheStockOfTheNewerSourceWhenTheOlderAnswersLate() {
        // Holds the stock request for the first source; awaitHeld makes sure it is held before the
        // second source is picked.
        val g = throughGate().apply { hold = { it.startsWith("GET /api/v1/cells/1/stock") } }
        launchSignedIn()
        click("Перемещение")
        pickCell("Откуда:", "A-01-01", "A-01-01 · Основной склад")
        awaitHeld(g)
        pickCell("Откуда:", "CELL0004", "B-01-01 · Склад инструмента")
        waitText("Отвёртка крестовая PH2")
        // Releases the older answer; the first source's KR-0001 must not come back on screen.
        releaseAndCheckGone(g, "KR-0001")
    }
}
