package stubs.server

import org.json.JSONObject

/**
 * Public (government) services: PAY_GOVERNMENT_SERVICES answers the data file's "payments.publicServices", one root
 * item whose items are the groups and services shown; a service's launch url opens its payment (PAY_LAUNCH).
 */
object PublicServicesRequests {
    fun register(server: BankServer) {
        val root = server.bank.data.optJSONObject("payments")?.optJSONObject("publicServices") ?: JSONObject()
        server.actions["PAY_GOVERNMENT_SERVICES"] = { _, _ -> root }
    }
}
