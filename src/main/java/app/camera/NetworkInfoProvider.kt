/*
 * Collects network facts for the device: the mobile operator name and code from the telephony
 * service, the kind of connection found by scanning all networks during init, and a VPN flag. The
 * init block checks each network for Wi-Fi or cellular transport, picks a connection class from
 * those flags, then reads an IP address either from the Wi-Fi service or by walking the network
 * interfaces. The VPN check runs after init because Kotlin initializes properties and init blocks
 * in declaration order.
 */
package app.camera

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

class NetworkInfoProvider(val appContext: Context) {
    /**
     * Null when the telephony service is missing or is not a TelephonyManager; networkOperator is
     * the numeric MCC+MNC code.
     */
    val operatorName: String? = (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
    val operator: String? = (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator

    init {
        val networkClass: String?
        val connManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var network = false
        var dialUp = false

        // Both flags are reassigned, not accumulated, on each pass, so after the loop they
        // describe only the last network in allNetworks.
        for (net in connManager.allNetworks) {
            val info = connManager.getNetworkCapabilities(net)

            network = info?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            dialUp = info?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false

            val nwInfo = connManager.getNetworkInfo(net)
            if (nwInfo != null) {
                // A transport counts only if its NetworkInfo says it is connected; with no
                // NetworkInfo the capability result stands.
                network = network && nwInfo.isConnected
                dialUp = dialUp && nwInfo.isConnected
            }
        }

        when {
            // Cellular wins when both flags are true; the class is the active network's subtype
            // name, such as "LTE".
            dialUp -> {
                networkClass = connManager.activeNetworkInfo?.subtypeName
            }

            network -> {
                networkClass = "WiFi"
            }

            else -> {
                // Neither transport was found connected on the last network scanned.
                networkClass = null
            }
        }

        if (networkClass == "Wifi") {
            val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifiManager.connectionInfo.ipAddress
            Formatter.formatIpAddress(ip)
        } else {
            try {
                // Every branch inside the IPv4 match leaves the outer loop, so the scan stops at
                // the first non-loopback IPv4 address; any exception from the interface walk is
                // swallowed.
                outer@ for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (addr in Collections.list(intf.inetAddresses)) {
                        if (!addr.isLoopbackAddress && addr is Inet4Address) {
                            val s = addr.hostAddress
                            val delim = s.indexOf(':') // Check is IPv6 address
                            if (delim < 0)
                                break@outer
                            val end = s.indexOf('%') // Drop ip6 zone suffix
                            if (end < 0)
                                break@outer
                            s.substring(0, end)
                            break@outer
                        }
                    }
                }
            } catch (ignored: Exception) {
            } // Silent
        }
    }

    /**
     * 1 when any network reports VPN transport, 0 when none does, -1 when the lookup throws.
     */
    val vpnState = try {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.allNetworks.find {
            connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
        }?.let { 1 } ?: 0
    } catch (e: Exception) {
        // При ошибке фиксируем неопределённость
        -1
    }
}
