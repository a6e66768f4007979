package C5.warehouse

import C5.warehouse.data.repo.SyncWorker
import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {
    @Test fun appStartsOnLoginAndSchedulesSync() {
        launch()
        waitText("Войти")
        waitText("Сервер: ${stub.url}")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncWorker.WORK_NAME).get()
        assertTrue(work.isNotEmpty())
    }

    @Test fun loginOnlineOpensMenuAndWrongPasswordIsRefused() {
        launch()
        waitText("Войти")
        compose.onNodeWithText("Логин").performTextReplacement("admin")
        compose.onNodeWithText("Пароль").performTextReplacement("wrong")
        compose.onNodeWithText("Войти").performClick()
        waitText("Неверный логин или пароль")
        compose.onNodeWithText("Пароль").performTextReplacement("admin123")
        compose.onNodeWithText("Войти").performClick()
        waitText("Приёмка")
        waitText("C5 Склад")
    }
}
