/*
 * Asks for one page of payment history under action PAY_HISTORY; toJSObject sends the page, count
 * and the optional from/to date bounds.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.util.Date
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class HistoryRequest(val page: Int, val count: Int, val from: Date?, val to: Date?) : ClientMessage {
    override val action: String = "PAY_HISTORY"
    override fun toJSObject(): JSObject = JSObject().apply {
        putInt("page", page)
        putInt("count", count)
        putDate("from", from)
        putDate("to", to)
    }
}
