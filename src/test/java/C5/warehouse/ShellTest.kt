/*
 * Covers the app shell: the starting theme, offline login against cached credentials, setting the
 * server from the login screen, the menu tiles, the pending-queue indicator and queue screen, and
 * SyncWorker sending queued rows. Rows are inserted straight through the activity's queueDao, so
 * the bar, the queue screen and the worker find them as if a screen had queued them. SyncWorker is
 * also built with the app's workerFactory and run directly, so its retry or success result and the
 * rows it leaves can be checked.
 */
package C5.warehouse

import C5.warehouse.data.local.QueueEntity
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.local.TokenStore
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTest : AppTestBase() {

    /** Colour of the screen's background, as drawn. */
    private fun background(): Int {
        // Waits for compose to settle so the latest state is drawn before the capture.
        compose.waitForIdle()
        val view = activity().window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // Reads a pixel at the left edge, halfway down the window.
        return bmp.getPixel(4, view.height / 2)
    }

    private fun queue(method: String, path: String, body: String, photo: String? = null) =
        runBlocking { activity().queueDao.insert(QueueEntity(method = method, path = path, body = body, photoPath = photo)) }

    /**
     * The first value of the count flow is the number of rows queued now.
     */
    private fun pending() = runBlocking { activity().queueDao.count().first() }

    @Test fun startsInTheThemeTheSettingsHold() {
        // The theme is saved before launch, so the very first screen must already be drawn dark.
        runBlocking { SettingsStore(app).setThemeMode("dark") }
        launch()
        waitText("Войти")
        assertEquals(0xFF121417.toInt(), background())
    }

    @Test fun offlineLoginUsesTheCachedPasswordOnly() {
        // An online login first, so the admin's credentials exist for the later offline attempt.
        launch(login = "admin")
        stub.stop()
        // Clearing the token makes the relaunch show the login screen instead of the menu.
        runBlocking { TokenStore(app).clear() }
        relaunch()
        // A user who never signed in online here is refused offline with the «not set up» message.
        signIn("ivanov", "sklad2024")
        waitText("Офлайн-вход не настроен")
        signIn("admin", "admin123")
        // The admin's cached password lets him in with the server down, shown by the toast and the
        // menu.
        waitToast("офлайн")
        waitText("Перемещение")
    }

    @Test fun serverAddressSetOnTheLoginScreenServesTheNextLogin() {
        // A StubServer that is never started only reserves a free port, so the saved address
        // points where nothing listens.
        runBlocking { SettingsStore(app).setBaseUrl("http://127.0.0.1:${StubServer().port}/") }
        launch()
        click("Сервер: ")
        compose.onNodeWithText("URL").performTextReplacement(stub.url)
        click("Сохранить")
        waitText("Сервер: ${stub.url}")
        // This login can only succeed through the address saved on the login screen; the role is
        // read back from TokenStore.
        signIn("petrova", "priemka1")
        waitText("Ячейка")
        assertEquals("receiver", runBlocking { TokenStore(app).role() })
    }

    @Test fun menuTilesOpenTheirScreensAndTheBarSendsTheQueue() {
        launch(login = "admin")
        // Each tile is paired with text from its screen; "|" separates alternatives, as receiving
        // shows either the empty message or a document.
        for ((tile, screen) in listOf("Поиск товара" to "Название / артикул / ШК", "Новый товар" to "Создать товар",
            "Приёмка" to "Нет документов в ожидании|Документ №101", "Перемещение" to "Откуда:",
            "Ячейка" to "Введите адрес", "Настройки" to "Офлайн-режим")) {
            click(tile)
            compose.waitUntil(10_000) { screen.split("|").any { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() } }
            back()
            waitText("Поиск товара")
        }
        // Stopping the stub first keeps the inserted row pending, so the bar can show it.
        stub.stop()
        queue("POST", "/api/v1/categories", """{"name":"Сантехника"}""")
        waitText("Ожидают: 1")
        // StubServer keeps its port, so the app reaches the restarted stub at the same address.
        stub.start()
        click("Ожидают: 1")
        waitToast("Синхронизация запущена")
        waitGone("Ожидают:")
        assertTrue(server("GET", "api/v1/categories").second.contains("Сантехника"))
    }

    @Test fun indicatorShowsOfflineAndPendingAndOpensTheQueueWhereRowsAreSentOrDeleted() {
        runBlocking { SettingsStore(app).setOfflineMode(true) }
        launchSignedIn()
        waitText("Офлайн")
        queue("POST", "/api/v1/categories", """{"name":"Краски"}""")
        // The second row points at a photo file that does not exist and is marked with 📷.
        queue("POST", "/api/v1/categories", """{"name":"Лишнее"}""", photo = "/nonexistent.jpg")
        waitText("Офлайн · 2")
        click("Офлайн · 2")
        waitText("Очередь синхронизации")
        waitText("POST /api/v1/categories 📷")
        // Deletes the second row, the one with the photo, as the vanishing 📷 then confirms.
        compose.onAllNodesWithText("🗑")[1].performClick()
        waitGone("📷")
        // A manual send in offline mode; only the remaining row goes to the server.
        click("🔄")
        waitToast("Отправлено: 1")
        waitText("Очередь пуста")
        val cats = server("GET", "api/v1/categories").second
        assertTrue(cats.contains("Краски") && !cats.contains("Лишнее"))
    }

    @Test fun queueFilledWhileTheServerWasDownIsSentWhenItIsBack() {
        launch(login = "admin")
        stub.stop()
        // A three-byte file serves as the queued product's photo.
        val photo = File(app.filesDir, "queued.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        queue("POST", "/api/v1/products", """{"name":"Перфоратор"}""", photo.absolutePath)
        queue("POST", "/api/v1/documents/move", """{"from_location_id":1,"from_cell_id":1,"to_location_id":1,"to_cell_id":1,"items":[{"product_id":1,"qty":1}]}""")
        waitText("Ожидают: 2")
        stub.start()
        // The longer wait covers the app noticing the server is back and sending both rows.
        waitGone("Ожидают:", 30_000)
        assertTrue(server("GET", "api/v1/products?search=перфоратор").second.contains("\"id\": 11"))
        assertEquals(200, server("GET", "api/v1/products/11/photo").first)
        // The product got id 11 and its photo, and the local photo file was deleted after sending.
        assertTrue(!photo.exists())
    }

    @Test fun syncWorkerKeepsRowsTheServerRefusesFor401AndSendsThemWithAToken() {
        launch(login = "admin")
        stub.stop()
        queue("POST", "/api/v1/categories", """{"name":"Лаки"}""")
        runBlocking { TokenStore(app).clear() }
        stub.start()
        val worker = androidx.work.testing.TestListenableWorkerBuilder<C5.warehouse.data.repo.SyncWorker>(app)
            .setWorkerFactory(app.workerFactory).build()
        // Without a token the stub answers 401: the worker asks for a retry and keeps the row.
        assertEquals(androidx.work.ListenableWorker.Result.retry(), runBlocking { worker.doWork() })
        assertEquals(1, pending())
        // A fresh token from the stub lets the same worker send the row and finish with success.
        runBlocking { TokenStore(app).save(token(), "admin", "admin", "") }
        assertEquals(androidx.work.ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(0, pending())
    }

    @Test fun queuedProductIsCreatedOnceWhenItsPhotoUploadFails() {
        // Only the photo POST is dropped, so the product create goes through and the upload fails.
        throughGate().drop = { it.startsWith("POST /api/v1/products/11/photo") }
        launch(login = "admin")
        val photo = File(app.filesDir, "queued.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        queue("POST", "/api/v1/products", """{"name":"Перфоратор"}""", photo.absolutePath)
        val worker = androidx.work.testing.TestListenableWorkerBuilder<C5.warehouse.data.repo.SyncWorker>(app)
            .setWorkerFactory(app.workerFactory).build()
        runBlocking { worker.doWork() }
        assertEquals(0, pending())
        // Exactly one match shows the failed photo step did not make the worker post the product
        // again.
        assertEquals(1, Regex("Перфоратор").findAll(server("GET", "api/v1/products?search=перфоратор").second).count())
    }
}
