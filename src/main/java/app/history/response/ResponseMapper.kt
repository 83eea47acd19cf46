package app.history.response

import app.barcode.ExternalLink
import app.barcode.ServiceItem
import app.json.JSObject

/**
 * The history and payments-catalogue response readers, picked by kind (one class for many, as the
 * other mappers). Kind 0 is SyncResponse's mapper: a missing needUpdate counts as true and missing
 * items as an empty list, as the barcode sync reader does. The other kinds its users name (5, 16,
 * 23, 24 and parseWithHandler) are not written yet.
 */
class ResponseMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val js = p1 as JSObject
            SyncResponse(
                js.getBooleanOpt("needUpdate") ?: true,
                js.getStringOpt("hash"),
                js.getSafeObjectArrayOpt("items", ServiceItem.FACTORY) ?: emptyList(),
                js.getObjectOpt("partnership", ExternalLink.FACTORY) as ExternalLink?
            )
        }
        else -> throw IllegalStateException("ResponseMapper kind $kind has no reader")
    }
}
