package stubs.server

import java.util.UUID
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * App updates of the older layer, ruled by the build the app sends when it connects (Garroro-AppBuild)
 * and the data file's "app" part: below "latestBuild" the server offers the update with the EVT_UPDATE_APP
 * event (its timestamp is "released", when that build came out); below "minBuild" the requests of the
 * screens that answer with the update prompt ([GATED]) are refused with UPDATE_REQUIRED.
 */
object UpdateRequests {
    private val GATED = listOf("TRANSFER_CATEGORIES", "QR_SCAN_V2")

    fun register(server: BankServer) {
        val app = server.bank.data.optJSONObject("app") ?: JSONObject().also { server.bank.data.put("app", it) }
        // the start command may name the builds (-Dbank.latestBuild, -Dbank.minBuild) instead of the data file
        for (key in listOf("latestBuild", "minBuild")) System.getProperty("bank.$key")?.let { app.put(key, it.toInt()) }
        fun build(session: BankServer.Session) = session.headers["Garroro-AppBuild"]?.toIntOrNull() ?: 0
        for (action in GATED) server.actions[action]?.let { handler ->
            server.actions[action] = { session, m ->
                if (build(session) < app.optInt("minBuild")) {
                    throw Refused("SYSTEM", "UPDATE_REQUIRED", "Обновите приложение", "Эта версия приложения больше не поддерживается")
                }
                handler(session, m)
            }
        }
        server.opened.add { session, socket ->
            if (server.sessions[session.id] === session && build(session) < app.optInt("latestBuild")) {
                val data = JSONObject().put("app", JSONObject().put("timestamp", app.getString("released")))
                socket.send(JSONObject().put("action", "EVT_UPDATE_APP").put("requestId", UUID.randomUUID().toString())
                    .put("message", JSONObject().put("data", data)).toString())
            }
        }
    }
}
