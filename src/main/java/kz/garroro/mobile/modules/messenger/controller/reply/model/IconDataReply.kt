/*
 * Holds an icon's url and position and converts them to and from JSObject. Both directions use the
 * same two keys, so READER rebuilds what toJSObject wrote.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * @property position 	- Позиция иконки.
 * @property url 		- URL иконки.
 */
class IconDataReply(
    val url: String,
    val position: String
) : JSConvertible {

    override fun toJSObject(): JSObject {
        val obj = JSObject()
        obj.putString("url", url)
        obj.putString("position", position)
        return obj
    }

    companion object {
        /**
         * Arguments follow constructor order, url first, then position.
         */
        val READER: (JSObject) -> IconDataReply = {
            IconDataReply(
                it.getString("url"),
                it.getString(
                    "position"
                )
            )
        }
    }
}
