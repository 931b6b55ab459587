/*
 * Turns the platform's default-network callbacks into a flow of AvailabilityState values, with
 * repeated equal states dropped. Each available, capability-changed or lost callback launches a
 * child coroutine that waits 150 ms, reads the state from the manager and sends it. Available and
 * lost callbacks also log analytics events. currentState runs the same lookup on demand.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.analytics.Analytics
import app.availability.AvailabilityState
import app.availability.AvailabilityType
import connection.ConnectionStateProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ConnectivityManagerImpl(private val connectivityManager: ConnectivityManager) : ConnectionStateProvider {
    /**
     * The flow is cold, so each collector registers its own callback and gets its own stream.
     */
    override val connectionState: Flow<AvailabilityState> = callbackFlow {

        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                launch {
                    // The state is read from the manager's active network, not from the network
                    // passed in, and only after the wait. Quick bursts of callbacks each send a
                    // result, and repeats are filtered downstream.
                    delay(150)
                    channel.send(connectivityManager.resolveState())
                }

                Analytics.instance.track {
                    name = "connection.available"
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                launch {
                    delay(150)
                    channel.send(connectivityManager.resolveState())
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                launch {
                    delay(150)
                    channel.send(connectivityManager.resolveState())
                }

                Analytics.instance.track {
                    name = "connection.lost"
                }
            }
        }

        // Only the system default network is watched, not every network the device has.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // This suspends until the collector cancels. The callback is unregistered only here.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }.distinctUntilChanged()

    override val currentState: AvailabilityState
        get() = connectivityManager.resolveState()

    /**
     * Both currentState and every callback use this lookup, and each call that finds a known type
     * logs a type event.
     */
    fun ConnectivityManager.resolveState(): AvailabilityState {
        var state: AvailabilityState = AvailabilityState.Unavailable

        val hasConnection =
            activeNetwork?.let { getNetworkCapabilities(it) }?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        // Unavailable is returned when there is no active network, its capabilities are null, or
        // it lacks internet capability.
        if (hasConnection.not()) return state

        // A null networkInfo, or any type other than ethernet, Wi-Fi or mobile, leaves Unavailable
        // even though internet capability was present. For example, an active Wi-Fi network with
        // internet gives Available(WIFI).
        connectivityManager.activeNetworkInfo?.let { networkInfo ->
            when (networkInfo.type) {
                ConnectivityManager.TYPE_ETHERNET -> {
                    Analytics.instance.track {
                        name = "connection.change.type"
                        put("networkType", "ETHERNET")
                    }
                    state = AvailabilityState.Available(AvailabilityType.ETHERNET)
                }

                ConnectivityManager.TYPE_WIFI -> {
                    Analytics.instance.track {
                        name = "connection.change.type"
                        put("networkType", "WIFI")
                    }

                    state = AvailabilityState.Available(AvailabilityType.WIFI)
                }

                ConnectivityManager.TYPE_MOBILE -> {
                    Analytics.instance.track {
                        name = "connection.change.type"
                        put("networkType", "MOBILE")
                    }

                    state = AvailabilityState.Available(AvailabilityType.CELLULAR)
                }
            }
        }
        return state
    }
}
