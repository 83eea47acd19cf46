/*
 * Packs a barcode's raw text with a template id and parameter id into a ClientMessage that is sent
 * under the PAYMENT_PARSE_BARCODE action.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

internal data class Request(
    val templateId: String,
    val parameterId: String,
    val rawData: String
) : ClientMessage {

    override val action: String = "PAYMENT_PARSE_BARCODE"

    override fun toJSObject(): JSObject {
        // Each JSON key matches its property name.
        return JSObject()
            .putString("templateId", templateId)
            .putString("parameterId", parameterId)
            .putString("rawData", rawData)
    }
}
