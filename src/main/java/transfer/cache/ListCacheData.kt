package transfer.cache

import app.json.JSObject
import app.json.StateHolder
import app.transfer8.SubscriptionItem

/**
 * Cache payload that stores its items (the saved transfers) under the "items" key.
 */
class ListCacheData(
    val items: List<SubscriptionItem>,
) : StateHolder {

    override fun getState(): JSObject = JSObject(null).apply { putList("items", items) }

    companion object {
        /**
         * A missing "items" list is read back as an empty list.
         */
        val SERIALIZER = { json: JSObject ->
            ListCacheData(json.getObjectArrayOpt("items", SubscriptionItem.FACTORY) ?: emptyList())
        }
    }
}
