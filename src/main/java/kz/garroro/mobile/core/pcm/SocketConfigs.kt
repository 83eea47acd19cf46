/*
 * Holds an optional ping interval in seconds and converts it to and from a JSObject under the key
 * "pingIntervalSecs".
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class SocketConfigs(val pingIntervalSecs: Long?) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putLong("pingIntervalSecs", pingIntervalSecs)
        }
    }

    companion object {

        /**
         * READER reads the value with getLongOpt, so pingIntervalSecs may come back null.
         */
        val READER: (JSObject) -> SocketConfigs = {
            SocketConfigs(
                pingIntervalSecs = it.getLongOpt("pingIntervalSecs")
            )
        }

    }

}
