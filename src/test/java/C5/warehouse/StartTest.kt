/*
 * Checks the first start: the app opens on login with the stub's address and enqueues its unique
 * sync work, and online login refuses a wrong password before opening the menu.
 */
package C5.warehouse

import C5.warehouse.data.repo.SyncWorker
import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {
    @Test fun appStartsOnLoginAndSchedulesSync() {
        launch()
        waitText("Войти")
        waitText("Сервер: ${stub.url}")
        // Any WorkInfo under SyncWorker.WORK_NAME shows sync was enqueued at launch.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncWorker.WORK_NAME).get()
        assertTrue(work.isNotEmpty())
    }

    @Test fun loginOnlineOpensMenuAndWrongPasswordIsRefused() {
        launch()
        signIn("admin", "wrong")
        waitText("Неверный логин или пароль")
        signIn("admin", "admin123")
        waitText("Приёмка")
        waitText("C5 Склад")
    }
}
