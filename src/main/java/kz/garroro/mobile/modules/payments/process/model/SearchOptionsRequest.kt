/*
 * Builds a paged search for payment options, sent as a ClientMessage under the
 * SEARCH_PAYMENT_OPTIONS action.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SearchOptionsRequest(
    val addParameters: List<AddParameter> = emptyList(),
    val pageSize: Int,
    val pageNumber: Int,
    val dataType: String?
) : ClientMessage {

    override fun toJSObject(): JSObject {
        val result = JSObject()
        result.putObjectArray("addParameters", addParameters)
        // The page size and number are passed through unchecked, so zero or negative values reach
        // the server as given.
        result.putInt("pageSize", pageSize)
        result.putInt("pageNumber", pageNumber)
        // dataType is nullable and is handed to putString as is.
        result.putString("dataType", dataType)
        return result
    }

    override val action: String = "SEARCH_PAYMENT_OPTIONS"
}
