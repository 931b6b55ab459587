/*
 * Checks ConnectivityManagerImpl.currentState against Robolectric's shadow ConnectivityManager. A
 * connected Wi-Fi network whose capabilities lack internet access gives Unavailable, and adding
 * the internet capability to the same capabilities object gives Available(WIFI).
 */
package connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.availability.AvailabilityState
import app.availability.AvailabilityType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** The network state the app reads: the active network's kind when it reaches the internet, else unavailable. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityManagerImplTest {
    @Test
    fun stateFollowsTheActiveNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = ConnectivityManagerImpl(manager)
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The capabilities are tied to the active network, and the same object is changed later;
        // the next read of currentState reflects the change with nothing registered again.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertEquals(AvailabilityState.Unavailable, connectivity.currentState)

        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertEquals(AvailabilityState.Available(AvailabilityType.WIFI), connectivity.currentState)
    }
}
