/*
 * Takes a one-time snapshot of the carrier name and code, the connection type and the IP address
 * at construction, and these values stay fixed afterward. The connection type is worked out first
 * from the ConnectivityManager networks, and it then decides where the IP comes from: the Wi-Fi
 * connection info when the type is "WiFi", otherwise a scan of network interfaces.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import kz.garroro.mobile.common.Log

class DeviceNetworkMeta {
    val operatorName: String?
    val operatorCode: String?
    val networkConnType: String?
    val ipAddress: String?

    init {
        // The as? cast gives null, and so null operator fields, when the telephony service is not
        // a TelephonyManager.
        operatorName = (App.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
        operatorCode = (App.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator
        networkConnType = getNetworkConnectionType()
        // The comparison depends on the exact "WiFi" literal returned by getNetworkConnectionType;
        // a cellular subtype or null goes to the interface scan.
        ipAddress = if (networkConnType == "WiFi") getNetworkIpAddress() else getIPAddress()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun getNetworkConnectionType(): String? {
        val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connManager = cm
        val networks: Array<Network> = connManager.allNetworks
        var wifiIsConnected = false
        var isMobileConnected = false
        for (network in networks) {
            val networkCapabilities = connManager.getNetworkCapabilities(network)
            wifiIsConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            isMobileConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
            val connInfo: NetworkInfo? = connManager.getNetworkInfo(network)
            if (connInfo != null) {
                // When NetworkInfo exists for the network, a transport flag stays true only if
                // that network is also connected.
                wifiIsConnected = wifiIsConnected && connInfo.isConnected
                isMobileConnected = isMobileConnected && connInfo.isConnected
            }
        }
        Log(this).info("Cellular wifiIsConnected: $wifiIsConnected, isMobileConnected: $isMobileConnected")
        // Cellular takes precedence over Wi-Fi; the result is then the active network's subtype
        // name, such as "LTE", which is null when there is no active network.
        return if (isMobileConnected) {
            connManager.activeNetworkInfo?.subtypeName
        } else if (wifiIsConnected) {
            "WiFi"
        } else {
            null
        }
    }

    private fun getNetworkIpAddress(): String {
        val wm = App.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // WifiManager reports the address as an int, which Formatter turns into dotted IPv4 text.
        return Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    }

    private fun getIPAddress(): String? {
        try {
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    // Returns the first non-loopback IPv4 address across all interfaces in
                    // enumeration order, or null if there is none or enumeration throws.
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        var sAddr = addr.getHostAddress()
                        val isIPv4 = sAddr?.indexOf(':')!! < 0
                        if (isIPv4) return sAddr
                        val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                        return if (delim < 0) sAddr else sAddr.substring(0, delim)
                    }
                }
            }
        } catch (ex: Exception) {
            Log(this).warn("Failed to get IPAddress", ex)
        }
        return null
    }
}
