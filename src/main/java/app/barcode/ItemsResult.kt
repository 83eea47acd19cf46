/*
 * Holds bill groups as a BaseState. getState writes them under data, the same key FACTORY reads,
 * and a missing list becomes empty.
 */
package app.barcode

import app.json.JSObject
import app.json.StateHolder

class ItemsResult(val items: List<BillGroupItem>) : BaseState(), StateHolder {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putList("data", items)
        }

    companion object {
        val FACTORY = ServiceFactory {
            ItemsResult(it.nullableList("data", SubscriptionsGroup.FACTORY) ?: emptyList())
        }
    }

}
