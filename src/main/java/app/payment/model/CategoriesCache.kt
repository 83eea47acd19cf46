/*
 * Holds a list of service items and an optional partnership link and writes them as JSON state,
 * the items through putList and the link through put.
 */
package app.payment.model

import app.barcode.ExternalLink
import app.barcode.ServiceItem
import app.json.JsonConvertible
import app.json.JsonPayload
import app.mapping3.ResponseMapper

data class CategoriesCache(
    val items: List<ServiceItem>,
    val partnership: ExternalLink?,
) : JsonConvertible {

    override fun getState() = JsonPayload(null).apply {
        putList("items", items)
        put("partnership", partnership)
    }

    companion object {
        @JvmField
        val factory = ResponseMapper(21)
    }

}
