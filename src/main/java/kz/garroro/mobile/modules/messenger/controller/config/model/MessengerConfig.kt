/*
 * Keeps messageStyles as a raw JSObject instead of parsed MessageStyle values, and toJSObject
 * writes that same object back under the same key.
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class MessengerConfig(
    val messageStyles: JSObject
) : JSConvertible {

    companion object {
        val READER: (JSObject) -> MessengerConfig = { MessengerConfig(it.getJSObject("messageStyles")) }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply { putJSObject("messageStyles", messageStyles) }
    }
}
