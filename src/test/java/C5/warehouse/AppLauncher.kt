package C5.warehouse

import C5.warehouse.data.local.SettingsStore
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the README's start (not a test): Robolectric stands in for the phone. Stores
 * the server address (-Dc5.server) through the app's SettingsStore, starts C5App and MainActivity
 * as Android would, and writes what the screen shows to target/screen-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppLauncher {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val server = System.getProperty("c5.server") ?: "http://127.0.0.1:8000/"
        networkUp(ApplicationProvider.getApplicationContext())
        runBlocking { SettingsStore(ApplicationProvider.getApplicationContext()).setBaseUrl(server) }
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Войти").fetchSemanticsNodes().isNotEmpty() }
            val view = activity.window.decorView
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(shot))
            File("target/screen-start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("C5 Склад started against $server; screen written to target/screen-start.png")
        }
    }
}
