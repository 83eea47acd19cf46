/*
 * Tracks whether the device can reach the internet and publishes AVAILABLE or UNAVAILABLE through
 * connectionState. The first value comes from the active network's capabilities during
 * construction. After that, the default-network callback drives changes. Losing the network marks
 * it unavailable at once, while gaining one first runs a background probe that opens TCP
 * connections to a fixed host list. Within this class, both state fields change only through
 * onNetworkAvailable and onNetworkUnavailable.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.callback.ErrorLogger
import extensions.wrapClassOf
import kz.garroro.mobile.core.network.NetworkAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.Socket

class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Because a StateFlow drops a value equal to the current one, repeated calls with the same
     * state emit nothing new to collectors.
     */
    val connectionState = MutableStateFlow(NetworkAvailability.AVAILABLE)
    var currentState = NetworkAvailability.AVAILABLE
    /**
     * It is read on the callback thread, so it is volatile. While the job is active, further check
     * requests return early.
     */
    @Volatile var checkJob: Job? = null
    /**
     * Hosts are probed in list order on port 53, and the first successful connect ends the probe.
     */
    val hosts = listOf(
        InetSocketAddress("8.8.8.8", 53),
        InetSocketAddress("185.79.212.7", 53),
        InetSocketAddress("194.0.21.5", 53),
        InetSocketAddress("204.61.216.143", 53),
        InetSocketAddress("91.228.39.8", 53)
    )
    val logger: ErrorLogger = wrapClassOf()

    init {
        // Sets the state synchronously, so it reflects the current network before any callback
        // arrives.
        if (isNetworkConnected()) onNetworkAvailable() else onNetworkUnavailable()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                startConnectivityCheck()
            }

            override fun onLost(network: Network) {
                onNetworkUnavailable()
            }
        }
        // The request is built but not passed on; the default network callback is registered instead.
        val requestBuilder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        requestBuilder.build()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        logger.onLazyValue { "Network callback registered" }
    }

    /**
     * True when the active network has INTERNET plus VALIDATED, or has a Wi-Fi or cellular
     * transport, so an unvalidated Wi-Fi network still counts. No active network or no
     * capabilities gives false. An exception falls back to activeNetworkInfo.isConnected.
     */
    fun isNetworkConnected(): Boolean = try { connectivityManager.activeNetwork?.let { network -> connectivityManager.getNetworkCapabilities(network)?.let { capabilities -> capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) } } ?: false } catch (exception: Exception) { logger.onError(exception); connectivityManager.activeNetworkInfo?.isConnected == true }


    /** The socket session's keepalive asks under this name (the same check). */
    fun isConnected(): Boolean = isNetworkConnected()

    /**
     * Each host is awaited before the next is tried, with a 5000 ms connect timeout. If the first
     * times out and the second connects, the state becomes AVAILABLE after about 5 s and three
     * hosts go untried. If all five time out, UNAVAILABLE takes about 25 s.
     */
    fun startConnectivityCheck() { if (checkJob?.isActive == true) { logger.onValue("Network connectivity job is not completed yet"); return }; checkJob = CoroutineScope(Dispatchers.IO).launch { logger.onValue("Starting network connectivity check"); val isAvailable = coroutineScope { hosts.any { host -> val socket = Socket(); try { logger.onValue("Checking network connectivity via host -> $host"); val result = async { try { socket.connect(host, 5000); logger.onLazyValue { "Connected via host -> $host" }; true } catch (e: Exception) { logger.logWarning("Error occurred during connectivity check"); false } }.await(); result } catch (e: Exception) { logger.logWarning("Error occurred during connectivity check"); false } finally { closeSocket(socket) } } }; if (isAvailable) onNetworkAvailable() else onNetworkUnavailable() } }

    /**
     * Close failures are logged rather than thrown, so closing in finally never replaces the probe
     * result.
     */
    private fun closeSocket(socket: Socket) { runCatching { if (!socket.isClosed) socket.close() }.onFailure { e -> logger.onError(e) } }

    fun onNetworkAvailable() { logger.onValue("Network is available"); currentState = NetworkAvailability.AVAILABLE; connectionState.value = currentState }
    fun onNetworkUnavailable() { logger.onValue("Network is unavailable"); currentState = NetworkAvailability.UNAVAILABLE; connectionState.value = currentState }
}
