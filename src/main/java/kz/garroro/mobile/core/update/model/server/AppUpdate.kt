/*
 * Wraps the timestamp of an app update sent by the server and carries it to and from a JSObject
 * under the key timestamp.
 */
package kz.garroro.mobile.core.update.model.server

import java.util.Date
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AppUpdate(
    val timestamp: Date
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject()
        .putDate("timestamp", timestamp)

    companion object {
        val READER: (JSObject) -> AppUpdate = {
            AppUpdate(
                timestamp = it.getDate("timestamp")
            )
        }
    }
}
