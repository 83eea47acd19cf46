package app.history.response

import app.barcode.ExternalLink
import app.barcode.ServiceItem
import app.json.JSObject

/**
 * Reads the history sync response from its JSObject; kind 0 is SyncResponse's mapper. A missing
 * needUpdate counts as true and missing items as an empty list, as the barcode sync reader does.
 */
class ResponseMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val js = p1 as JSObject
        return SyncResponse(
            js.getBooleanOpt("needUpdate") ?: true,
            js.getStringOpt("hash"),
            js.getSafeObjectArrayOpt("items", ServiceItem.FACTORY) ?: emptyList(),
            js.getObjectOpt("partnership", ExternalLink.FACTORY) as ExternalLink?
        )
    }
}
