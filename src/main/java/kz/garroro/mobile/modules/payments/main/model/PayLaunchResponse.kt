/*
 * Parses a launch response into either a single payable item or a category of services. The type
 * field picks the variant, and the payload is read from the ext object.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

sealed class PayLaunchResponse {
    class Item(val payDetails: PayDetails) : PayLaunchResponse() {
        companion object {
            val READER = { jsObject: JSObject -> Item(PayDetails.READER(jsObject)) }
        }
    }

    class Category(val headerTitle: String, val services: List<ServiceItem>) : PayLaunchResponse() {
        companion object {
            val READER = { jsObject: JSObject -> Category(
                    jsObject.getString("headerTitle"),
                    jsObject.getObjectArray("items", ServiceItem.READER)
            )}
        }
    }

    companion object {
        /**
         * Only the exact type "item" yields Item. Any other value, including an unexpected one, is
         * parsed as Category.
         */
        val READER: (JSObject) -> PayLaunchResponse = { jsObject: JSObject ->
            when(jsObject.getString("type")) {
                "item" -> Item.READER(jsObject.getJSObject("ext"))
                else -> Category.READER(jsObject.getJSObject("ext"))
            }
        }
    }
}
