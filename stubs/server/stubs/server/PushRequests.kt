package stubs.server

import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONObject

/**
 * The messenger's push requests: PUSH_TOKEN_UPDATE (over the socket: the device's push token and whether it
 * takes pushes) is accepted; the push report (REST `POST /push/report`, `R.string.push_report_url`) keeps
 * what the app says it did with each push (messageId, notificationStatus...), in the order received.
 */
object PushRequests {
    const val REPORT_PATH = "/push/report"

    private val reports = Collections.synchronizedMap(WeakHashMap<BankServer, MutableList<JSONObject>>())

    fun register(server: BankServer) {
        server.actions["PUSH_TOKEN_UPDATE"] = { _, _ -> JSONObject() }
        server.rest[REPORT_PATH] = { _, body -> reports(server).add(body); JSONObject() }
    }

    fun reports(server: BankServer): MutableList<JSONObject> =
        reports.getOrPut(server) { Collections.synchronizedList(ArrayList()) }
}
