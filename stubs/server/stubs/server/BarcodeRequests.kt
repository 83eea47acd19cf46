package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * A bill paid by its barcode: PAYMENT_PARSE_BARCODE parses a scanned code into its bill (a service's "bills" in the
 * data file) and answers the value of the asked parameter (the bill's account); a code of no bill is refused.
 */
object BarcodeRequests {
    fun register(server: BankServer) {
        val services = server.bank.data.optJSONObject("payments")?.optJSONObject("services") ?: JSONObject()
        server.actions["PAYMENT_PARSE_BARCODE"] = { _, m ->
            val bill = bills(services.optJSONObject(m.optString("templateId")))
                .firstOrNull { it.optString("barcode") == m.optString("rawData").trim() }
                ?: throw Refused("VALIDATION", "BARCODE_NOT_RECOGNIZED", "Штрихкод не распознан")
            JSONObject().put("parsedData", bill.getString(m.optString("parameterId")))
        }
    }

    private fun bills(service: JSONObject?) =
        (service?.optJSONArray("bills") ?: JSONArray()).let { b -> (0 until b.length()).map { b.getJSONObject(it) } }
}
