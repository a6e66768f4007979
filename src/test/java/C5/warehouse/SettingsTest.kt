/*
 * Exercises the settings screen: warming the offline cache and browsing with the server stopped,
 * switching the theme checked against drawn pixels, the health check, the guide, logout, and
 * saving a new server address. NATIVE graphics mode lets decorView.draw produce real pixels for
 * the colour check. The saved address is read back from SettingsStore after the app has used it.
 */
package C5.warehouse

import C5.warehouse.data.local.SettingsStore
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : AppTestBase() {

    /**
     * Waits, scrolls the first match into view, then clicks it, for entries below the visible part
     * of the settings list.
     */
    private fun scrollClick(text: String) { waitText(text); compose.onNodeWithText(text, substring = true).performScrollTo(); click(text) }

    @Test fun warmedCacheServesSearchCardsCellsAndDocumentsWithTheServerStopped() {
        launchSignedIn()
        click("Настройки")
        waitText("Логин: admin")
        waitText("Роль: admin")
        click("Прогреть кэш сейчас")
        // The longer timeout covers loading products, cells and receipts in one go; the counts are
        // those the stub serves.
        waitText("Загружено: 10 товаров, 6 ячеек, 3 приёмок", 30_000)
        // With the stub stopped and offline mode on, every screen below must be filled from the
        // cache warmed above.
        stub.stop()
        click("Офлайн-режим")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Офлайн").fetchSemanticsNodes().isNotEmpty() }
        back()
        click("Поиск товара")
        compose.onNodeWithText("Название / артикул / ШК").performTextReplacement("KR-0002")
        click("Гайка М8")
        waitText("A-01-01")
        // Two backs: from the card to the search list, then to the menu.
        back(); back()
        click("Ячейка")
        compose.onNodeWithText("Адрес / код ячейки").performTextReplacement("A-01")
        click("A-01-02")
        waitText("Шайба М8")
        back(); back()
        click("Приёмка")
        click("ИП Смирнов")
        waitText("Рулетка 5 м")
        waitText("к приёмке 10")
    }

    @Test fun themeHealthCheckGuideAndLogout() {
        launchSignedIn()
        click("Настройки")
        scrollClick("Тёмная")
        waitText("Тёмная тема")
        compose.waitForIdle()
        val view = activity().window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Samples a pixel near the bottom-left corner, expecting the same colour the dark start is
        // checked against in ShellTest.
        assertEquals(0xFF121417.toInt(), bmp.getPixel(2, view.height - 4))
        scrollClick("Проверить")
        waitText("Сервер доступен")
        scrollClick("Инструкция")
        click("3. Поиск товара")
        waitText("Результаты ищутся автоматически")
        // A second tap on the same heading collapses the section again.
        click("3. Поиск товара")
        waitGone("Результаты ищутся автоматически")
        back()
        scrollClick("Выйти")
        waitText("Войти")
        // After logout the login screen still names the stub's address.
        waitText("Сервер: ${stub.url}")
    }

    @Test fun savedServerAddressIsUsedByTheNextRequest() {
        launchSignedIn()
        click("Настройки")
        // A second stub on another free port, so the saved address can be told apart from the
        // first one.
        val other = StubServer().start()
        try {
            // An address with no scheme must be refused with the message below.
            compose.onNodeWithText(stub.url).performTextReplacement("127.0.0.1")
            scrollClick("Сохранить")
            waitText("URL должен начинаться с http://")
            compose.onNodeWithText("127.0.0.1").performTextReplacement(other.url)
            scrollClick("Сохранить")
            waitText("Сохранено")
            // With the first stub stopped, the check can succeed only through the newly saved
            // address.
            stub.stop()
            scrollClick("Проверить")
            waitText("Сервер доступен")
            assertEquals(other.url, runBlocking { SettingsStore(app).baseUrl() })
        } finally { other.stop() }
    }
}
