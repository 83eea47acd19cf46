/*
 * Holds a sync answer: whether an update is needed, its hash, the items and an optional
 * partnership link. FACTORY reads upd and children, defaulting to false and an empty list, while
 * getState writes them as needUpdate and items.
 */
package app.barcode

import app.json.JSObject
import app.json.StateHolder

class SyncResult(val needUpdate: Boolean, val hash: String?, val items: List<BillGroupItem>, val partnership: ExternalLink?) : BaseState(), StateHolder {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putBoolean("needUpdate", needUpdate)
            putNonBlankString("hash", hash)
            putList("items", items)
            putModel("partnership", partnership)
        }

    companion object {
        val FACTORY = ServiceFactory {
            SyncResult(
                it.optBoolean("upd", false),
                it.optString("hash"),
                it.nullableList("children", ServiceItem.FACTORY) ?: emptyList(),
                it.nullableModel("partnership", ExternalLink.FACTORY)
            )
        }
    }

}
