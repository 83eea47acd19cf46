package stubs.server

import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONObject

/**
 * The messenger's push requests: PUSH_TOKEN_UPDATE (over the socket: the device's push token and whether it
 * takes pushes) is kept per device ([devices]); the push report (REST `POST /push/report`, `R.string.push_report_url`) keeps
 * what the app says it did with each push (messageId, notificationStatus...), in the order received.
 */
object PushRequests {
    const val REPORT_PATH = "/push/report"

    private val reports = Collections.synchronizedMap(WeakHashMap<BankServer, MutableList<JSONObject>>())

    fun register(server: BankServer) {
        server.actions["PUSH_TOKEN_UPDATE"] = { session, m ->
            devices(server)[session.deviceId ?: session.id] = m.optBoolean("isPushEnabled")
            println("BankServer: the device asks for pushes ${if (m.optBoolean("isPushEnabled")) "on" else "off"}")
            JSONObject()
        }
        server.rest[REPORT_PATH] = { _, body -> reports(server).add(body); JSONObject() }
    }

    private val devices = Collections.synchronizedMap(WeakHashMap<BankServer, MutableMap<String, Boolean>>())

    /** Whether each device (its Garroro-DeviceId) takes pushes, as its last PUSH_TOKEN_UPDATE said. */
    fun devices(server: BankServer): MutableMap<String, Boolean> =
        devices.getOrPut(server) { java.util.concurrent.ConcurrentHashMap() }

    fun reports(server: BankServer): MutableList<JSONObject> =
        reports.getOrPut(server) { Collections.synchronizedList(ArrayList()) }
}
