/*
 * Builds the client message that requests payment-history groups between the optional from and to
 * dates, sent under the action PAY_HISTORY_GROUPS.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.util.Date
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupRequest(
        val from: Date?,
        val to: Date?
) : ClientMessage {

    override val action = "PAY_HISTORY_GROUPS"

    override fun toJSObject() = JSObject().apply {
        putDate("from", from)
        putDate("to", to)
    }
}
