package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Tells whether the device's default network runs through a VPN: followed as it changes
 * ([state]) or read once ([initialState]). The main screen shows the VPN bar from it.
 */
interface VpnDetector {
    fun state(): Flow<Boolean>

    fun initialState(): Boolean
}

/** [VpnDetector] over the platform's [ConnectivityManager]: the active network has the VPN transport. */
class VpnDetectorImpl(private val connectivityManager: ConnectivityManager) : VpnDetector {

    override fun state(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        trySend(initialState())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    override fun initialState(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}
