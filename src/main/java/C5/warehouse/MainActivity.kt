/*
 * Builds the activity's Compose UI: the theme comes from settings, and the network, forced-offline
 * and queue-count flows become Compose state. A loop tied to that state calls syncNow on a timer.
 * The same values go to NavContent for display.
 */
package C5.warehouse

import C5.warehouse.data.local.NetworkMonitor
import C5.warehouse.data.local.QueueDao
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.repo.SyncRunner
import C5.warehouse.ui.theme.C5Theme
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

private const val TAG = "AutoSync"

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var network: NetworkMonitor
    @Inject lateinit var queueDao: QueueDao
    @Inject lateinit var settings: SettingsStore
    @Inject lateinit var syncRunner: SyncRunner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Only "light" and "dark" override the theme. The "system" start value and any other
            // stored value follow the device setting.
            val theme = settings.themeModeFlow().collectAsState(initial = "system").value
            val dark = when (theme) {
                "light" -> false
                "dark" -> true
                else -> isSystemInDarkTheme()
            }

            // Starts from isOnline() so the first frame shows the current connectivity rather than
            // offline until the flow emits.
            val online = network.observeOnline().collectAsState(initial = network.isOnline())
            val offlineForced = settings.offlineModeFlow().collectAsState(initial = false)
            val pending = queueDao.count().collectAsState(initial = 0)

            val nav = rememberNavController()
            // Bound to this composition, so work launched from NavContent is cancelled when the UI
            // is disposed.
            val scope = rememberCoroutineScope()

            // --- Auto-sync poller ---
            LaunchedEffect(online.value, offlineForced.value) {
                while (true) {
                    val autoEffective = online.value && !offlineForced.value
                    if (autoEffective) {
                        // The pending count only labels the log line. A sync runs even with an
                        // empty queue.
                        val info = if (pending.value > 0) "pending=${pending.value}" else "idle-sync"
                        Log.d(TAG, "trigger sync: $info")
                        // Failures are swallowed so one bad sync does not end the polling loop.
                        runCatching { syncRunner.syncNow() }
                    }
                    // Waits for the next round: 10 s while online, 30 s offline
                    val every = if (online.value && !offlineForced.value) 10_000L else 30_000L
                    // Delay is cancellable, which lets a key change or disposal stop the loop
                    // here.
                    delay(every)
                }
            }

            C5Theme(useDarkTheme = dark) {
                Surface(
                    Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    NavContent(
                        nav = nav,
                        offlineForced = offlineForced.value,
                        isOnline = online.value,
                        pendingCount = pending.value,
                        scope = scope,
                        activity = this@MainActivity
                    )
                }
            }
        }
    }
}
