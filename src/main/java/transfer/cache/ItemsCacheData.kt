/*
 * Wraps a list of ResultWithActions as cache state: getState writes it under "items", and
 * SERIALIZER rebuilds it, using an empty list when that entry is missing.
 */
package transfer.cache

import app.json.JSObject
import app.json.StateHolder

class ItemsCacheData(
    val items: List<ResultWithActions>,
) : StateHolder {

    override fun getState(): JSObject = JSObject(null).apply { putList("items", items) }

    companion object {
        val SERIALIZER = { json: JSObject ->
            ItemsCacheData(json.getObjectArrayOpt("items", ResultWithActions.FACTORY) ?: emptyList())
        }
    }
}
