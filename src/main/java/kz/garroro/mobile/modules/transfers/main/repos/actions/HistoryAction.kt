/*
 * Fetches one page of transfer history, optionally limited to a date range. call copies its four
 * arguments into a TRANSFER_HISTORY_V3 request, which writes them as JSON fields. Response.READER
 * then maps the reply's "histories" array to TransferHistoryItem objects.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import java.util.Date
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.utils.json.JSObject

object HistoryAction {

    private data class Request(
        val dateFrom: Date?,
        val dateTo: Date?,
        val pageNumber: Int,
        val pageSize: Int,
    ) : ClientMessage {
        override val action: String = "TRANSFER_HISTORY_V3"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // Either date may be null, and both go straight to putDate, so JSObject decides
                // how a missing bound is written.
                putDate("dateFrom", dateFrom)
                putDate("dateTo", dateTo)
                putInt("pageNumber", pageNumber)
                putInt("pageSize", pageSize)
            }
        }
    }

    data class Response(
        val historyItems: List<TransferHistoryItem> = emptyList(),
    ) {
        companion object {
            /**
             * The reply key "histories" differs from the field name historyItems. If either name
             * is changed, this mapping must be kept in line with it.
             */
            val READER: (JSObject) -> (Response) = {
                Response(
                    it.getSafeObjectArrayOpt("histories", TransferHistoryItem.READER),
                )
            }
        }
    }

    /**
     * Nothing here validates pageNumber or pageSize, so whatever the caller passes is sent as is.
     */
    fun call(
        dateFrom: Date?,
        dateTo: Date?,
        pageNumber: Int,
        pageSize: Int,
    ): DeferredResult<Response> {
        return server
            .sendMessage(
                Request(
                    dateFrom = dateFrom,
                    dateTo = dateTo,
                    pageNumber = pageNumber,
                    pageSize = pageSize,
                ),
                Response.READER
            )
    }
}
