/*
 * Asks for one page of payments inside a history group, optionally bounded by from and to dates,
 * and is sent as a ClientMessage whose action tag is PAY_HISTORY_GROUP_DETAILS.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.util.Date

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupDetailRequest(
        val id: String,
        val page: Int,
        val count: Int,
        val from: Date?,
        val to: Date?) : ClientMessage {

    override val action: String = "PAY_HISTORY_GROUP_DETAILS"

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putInt("page", page)
        putInt("count", count)
        putDate("from", from)
        putDate("to", to)
    }
}
