package stubs.server

import org.json.JSONArray
import org.json.JSONObject

/**
 * Requests of the PCM (personalised campaigns) socket, which the app opens at
 * [BankServer.PCM_PATH]: GET_PCM_CAMPAIGNS answers that there is no campaign newer than the
 * app's timestamp, so the carousels, badges and labels stay empty.
 */
object PcmRequests {
    fun register(server: BankServer) {
        server.actions["GET_PCM_CAMPAIGNS"] = { _, _ -> JSONObject().put("campaigns", JSONArray()) }
    }
}
