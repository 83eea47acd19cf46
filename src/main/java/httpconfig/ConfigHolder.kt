package httpconfig

import android.content.Context
import android.net.ConnectivityManager

/**
 * The HTTP client's network state (HttpClient2.networkState): whether the device had a connected
 * network when it was first asked. It is worked out once, lazily; HttpClient2.executeSuspend reads it
 * before its first send so that the check is made off the request's own dispatch.
 */
class ConfigHolder(private val context: Context) {

    val isEnabled: Boolean by lazy {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        connectivity?.activeNetworkInfo?.isConnected == true
    }
}
