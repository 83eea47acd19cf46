/*
 * Asks for the payment categories of a region under the PAY_CATEGORIES action, sending regionId
 * and an optional hash as JSON.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class ServicesRequest(
    val regionId: String,
    val hash: String?
) : ClientMessage {
    override val action = "PAY_CATEGORIES"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("regionId", regionId)
            putString("hash", hash)
        }
    }
}
