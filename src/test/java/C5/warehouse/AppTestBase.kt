package C5.warehouse

import C5.warehouse.data.local.AuthCacheStore
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.local.TokenStore
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The stubs/ server in its own process, on a free port of this machine. */
class StubServer(val port: Int = ServerSocket(0).use { it.localPort }) {
    private var proc: Process? = null
    val url get() = "http://127.0.0.1:$port/"

    fun start() = apply {
        val pb = ProcessBuilder("python3", File("stubs/c5_server.py").absolutePath, "--port", "$port")
        pb.environment()["C5_STUB_QUIET"] = "1"
        val p = pb.redirectErrorStream(true).start()
        p.inputStream.bufferedReader().readLine() // "C5 API stub on …" once it listens
        proc = p
    }

    fun stop() { proc?.destroy(); proc?.waitFor(); proc = null }
}

/** A slow or broken network between the app and the stub: holds the requests that [hold] matches until [release], drops those that [drop] matches. */
class Gate(private val target: String) {
    var hold: (String) -> Boolean = { false }
    var drop: (String) -> Boolean = { false }
    val held = Semaphore(0) // one permit for each held request that came in
    val answered = Semaphore(0) // one permit for each held request that was answered after its release
    private val open = CountDownLatch(1)
    private val http = OkHttpClient()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            val what = "${ex.requestMethod} ${ex.requestURI.path}?${ex.requestURI.query}"
            val body = ex.requestBody.readBytes()
            if (drop(what)) { ex.close(); return@createContext } // no answer: the app sees a network error
            val holding = hold(what)
            if (holding) { held.release(); open.await() }
            val req = Request.Builder().url(target.trimEnd('/') + ex.requestURI)
                .method(ex.requestMethod, if (ex.requestMethod == "GET") null else body.toRequestBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaType()))
            ex.requestHeaders.getFirst("Authorization")?.let { req.header("Authorization", it) }
            http.newCall(req.build()).execute().use { r ->
                val out = r.body!!.bytes()
                ex.responseHeaders.add("Content-Type", r.header("Content-Type") ?: "application/json")
                runCatching { ex.sendResponseHeaders(r.code, out.size.toLong()); ex.responseBody.use { it.write(out) } }
            }
            if (holding) answered.release()
        }
        start()
    }
    val url get() = "http://127.0.0.1:${server.address.port}/"

    fun release() = open.countDown()
    fun stop() = server.stop(0)
}

/** The device's network stand-in: an active network with internet, as the phone on Wi-Fi has. */
fun networkUp(ctx: Context) {
    val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Starts the app from MainActivity against a fresh stub, as a person would: same stores, same screens. */
abstract class AppTestBase {
    @get:Rule val compose = createEmptyComposeRule()
    val app: C5App get() = ApplicationProvider.getApplicationContext()
    val stub = StubServer()
    private var scenario: ActivityScenario<MainActivity>? = null
    private val http = OkHttpClient()

    @Before fun startStub() {
        networkUp(app)
        stub.start()
        // The app's stores outlive one test's process in Robolectric: set each one as a new device would have it.
        runBlocking {
            SettingsStore(app).apply { setBaseUrl(stub.url); setOfflineMode(false); setThemeMode("system") }
            TokenStore(app).clear()
            AuthCacheStore(app).clear()
        }
    }

    @After fun stopAll() { scenario?.close(); stub.stop(); gate?.stop() }

    private var gate: Gate? = null

    /** Puts a [Gate] between the app and the stub; call it before [launch]. */
    fun throughGate(): Gate = Gate(stub.url).also { g ->
        gate = g
        runBlocking { SettingsStore(app).setBaseUrl(g.url) }
    }

    /** Waits until the app's request is held at [g], past the typing pause that sends it. */
    fun awaitHeld(g: Gate) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle() // the search goes on on the main thread, after the settings read
            g.held.tryAcquire()
        }
    }

    /** Types [older] into [field] and holds its search at [g], then types [newer]: once [shows] is on screen, the late answer must not bring [stale] back. */
    fun newerSearchWins(g: Gate, field: String, older: String, newer: String, shows: String, stale: String) {
        compose.onNodeWithText(field).performTextReplacement(older)
        awaitHeld(g)
        compose.onNodeWithText(field).performTextReplacement(newer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // past the typing pause
        waitText(shows)
        waitGone(stale)
        releaseAndCheckGone(g, stale)
    }

    /** Lets the held request through and checks that its late answer does not bring [stale] back on screen. */
    fun releaseAndCheckGone(g: Gate, stale: String) {
        g.release()
        assertTrue(g.answered.tryAcquire(20, TimeUnit.SECONDS))
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            assertTrue(compose.onAllNodesWithText(stale, substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    /** Launches MainActivity; with [login] set, signs in through the login screen first. */
    fun launch(login: String? = null, password: String = "admin123") {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        if (login != null) {
            signIn(login, password)
            waitText("Поиск товара")
        }
    }

    /** Types the credentials on the login screen and taps «Войти». */
    fun signIn(login: String, password: String) {
        waitText("Войти")
        compose.onNodeWithText("Логин").performTextReplacement(login)
        compose.onNodeWithText("Пароль").performTextReplacement(password)
        compose.onNodeWithText("Войти").performClick()
    }

    /** Starts as a user who signed in earlier: the token is in the app's TokenStore, so the menu opens. */
    fun launchSignedIn() {
        runBlocking { TokenStore(app).save(token(), "admin", "admin", "Администратор") }
        launch()
        waitText("Поиск товара")
    }

    /** Closes the app and starts it again, as after a swipe from the recent apps. */
    fun relaunch() { scenario?.close(); launch() }

    /** The system back gesture. */
    fun back() = activity().runOnUiThread { activity().onBackPressedDispatcher.onBackPressed() }

    fun activity(): MainActivity { lateinit var a: MainActivity; scenario!!.onActivity { a = it }; return a }

    fun waitText(text: String, timeout: Long = 20_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String, timeout: Long = 20_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

    fun click(text: String) { waitText(text); compose.onAllNodesWithText(text, substring = true)[0].performClick() }

    fun waitToast(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle() // lets the main thread run what the toast waits on
        ShadowToast.getTextOfLatestToast()?.contains(text) == true
    }

    /** Calls the stub directly (not through the app) to see what the server holds. */
    fun server(method: String, path: String, body: String? = null): Pair<Int, String> {
        return server0(method, path, body, token())
    }

    fun token(): String = JSONObject(server0("POST", "api/v1/auth/login", """{"login":"admin","password":"admin123"}""").second)
        .getString("access_token")

    private fun server0(method: String, path: String, body: String?, token: String? = null): Pair<Int, String> {
        val req = Request.Builder().url(stub.url + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return http.newCall(req).execute().use { it.code to it.body!!.string() }
    }

    /** The camera is a device: hands in the frame that TakePicturePreview would return. */
    fun cameraAnswers(frame: Bitmap) {
        compose.waitForIdle()
        val shadow = shadowOf(activity())
        val req = shadow.nextStartedActivityForResult
        shadow.receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra("data", frame))
        compose.waitForIdle()
    }

    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    /** A barcode as ZXing's writer draws it, with a quiet zone, as the camera would see it. */
    fun barcode(text: String, format: BarcodeFormat = BarcodeFormat.EAN_13): Bitmap {
        val m = MultiFormatWriter().encode(text, format, 400, 160)
        val px = IntArray(m.width * m.height) { if (m.get(it % m.width, it / m.width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(px, m.width, m.height, Bitmap.Config.ARGB_8888)
    }
}
