/*
 * Reports whether the device has an internet-capable network, either once through isOnline or as a
 * stream through observeOnline. The stream registers a connectivity callback, sends a first value
 * from isOnline, and passes on only changes.
 */
package C5.warehouse.data.local

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Singleton
class NetworkMonitor @Inject constructor(
    @ApplicationContext private val ctx: Context
) {
    /** Cold flow; эмитит изменения онлайн-статуса без повторов. */
    fun observeOnline(): Flow<Boolean> = callbackFlow {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            // Losing one network need not mean offline, since another may still be active, so the
            // state is recomputed rather than sending false.
            override fun onLost(network: Network) { trySend(isOnline()) }
            // These capabilities belong to the network that changed, which need not be the active
            // one.
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) trySend(true)
                else trySend(false)
            }
        }
        val req = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Registering before the initial value is sent means a change that happens between the two
        // steps is not missed.
        cm.registerNetworkCallback(req, cb)
        // initial
        trySend(isOnline())
        // Suspends until the collector cancels, then unregisters the callback, so each collection
        // removes its own callback.
        awaitClose { cm.unregisterNetworkCallback(cb) }
    }.distinctUntilChanged()

    fun isOnline(): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network and unknown capabilities both count as offline.
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
