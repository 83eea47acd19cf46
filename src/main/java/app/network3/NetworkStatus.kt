/*
 * Takes a one-time snapshot of the device's network state at construction: operator name and code
 * from telephony, a connection type from the transports of all known networks, and a local IP
 * address. The init block runs in sequence, so subtypeName is set before the address lookup that
 * branches on it. A final pass scans the networks for a VPN transport and logs any exception
 * instead of failing.
 */
package app.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.format.Formatter
import logging.wrapClassOf
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

/**
 * Every value is computed once in init, so an instance never changes; build a new one to see later
 * network changes.
 */
class NetworkStatus(val context: Context) {
    val operatorName: String?
    val operatorCode: String?

    // if not connected to network, this field will be null
    // otherwise it show connection type like 4G, 5G, ...
    val subtypeName: String?

    val ipAddress: String?

    init {
        // Get operator
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The as? cast yields null if the service is not a TelephonyManager, and the operator
        // fields are then null.
        operatorName = tm?.networkOperatorName
        val tm2 = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        operatorCode = tm2?.networkOperator

        // This hard cast throws if the service is unavailable, which fails construction, unlike
        // the telephony lookup.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connectivityManager.allNetworks
        // Each network overwrites the flags, so the last one in the list decides
        var isWiFiConnected: Boolean = false
        var isCellularConnected: Boolean = false
        for (network in networks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Missing capabilities count as no transport, so the flag is false.
            isWiFiConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            isCellularConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false

            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo != null) {
                // A network with Wi-Fi transport but not connected gives true && false, which is
                // false.
                isWiFiConnected = isWiFiConnected && networkInfo.isConnected
                isCellularConnected = isCellularConnected && networkInfo.isConnected
            }
        }
        wrapClassOf().info("Cellular wifiIsConnected: $isWiFiConnected, isMobileConnected: $isCellularConnected")
        // Cellular wins when both flags are true. Wi-Fi alone gives "WiFi", and neither gives
        // null.
        subtypeName =
            if (isCellularConnected)
                // This can still be null if there is no active network.
                connectivityManager.activeNetworkInfo?.subtypeName
            else if (isWiFiConnected) {
                "WiFi"
            } else null

        var ipBeaconAddress: String? = null

        if (subtypeName == "Wifi") {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // formatIpAddress turns WifiInfo's integer address into dotted text.
            ipBeaconAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress())
        } else {
            try {
                // Take the first non-loopback IPv4 address of the first interface that has one
                val interfaces = NetworkInterface.getNetworkInterfaces()
                for (networkInterface in Collections.list(interfaces)) {
                    val inetAddress = Collections.list(networkInterface.getInetAddresses())
                        .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }

                    if (inetAddress != null) {
                        var address = (inetAddress as Inet4Address).hostAddress
                        val colon = address.indexOf(':')
                        if (colon >= 0) {
                            val percent = address.indexOf('%')
                            address = address.substring(
                                0,
                                if (percent < 0) address.length else percent
                            )
                        }
                        ipBeaconAddress = address
                        // The break means the first interface with a match wins.
                        break
                    }
                }
            } catch (ex: Exception) {
                // Any failure during the scan leaves ipBeaconAddress null.
                wrapClassOf().debug("Failed to get IPAddress")
            }
        }
        // The value is null when no address matched or the lookup threw.
        ipAddress = ipBeaconAddress


        // Check VPN status
        try {
            val connectivityManager2 =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks2 = connectivityManager2.allNetworks

            // The loop skips networks with null capabilities and stops at the first one with VPN
            // transport.
            for (network in networks2) {
                val networkCapabilities = connectivityManager2.getNetworkCapabilities(network)
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    // VPN is active
                    break
                }
            }
        } catch (e: Exception) {
            // The error is reported and construction still completes.
            wrapClassOf().onError(e)
        }
    }

}
