/*
 * Wraps a list as state, writing it under the "items" key of a fresh JsonPayload on each getState
 * call.
 */
package app.items3

import app.dispatch5.DependencyFactory
import app.json.JsonPayload
import app.json.StateHolder

class ItemBundle(val items: List<*>) : StateHolder {

    override fun getState(): JsonPayload {
        val bundle = JsonPayload(null as String?)
        bundle.putList("items", items)
        return bundle
    }

    companion object {
        val ITEM_TYPE = DependencyFactory(2)
    }
}
