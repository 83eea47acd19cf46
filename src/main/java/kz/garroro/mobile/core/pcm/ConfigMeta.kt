/*
 * Holds one config hash string and converts it to and from a JSObject under the key "configHash".
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigMeta(val configHash: String) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("configHash", configHash)
        }
    }

    companion object {

        /**
         * READER reads the same key that toJSObject writes, so a round trip keeps the hash.
         */
        val READER: (JSObject) -> ConfigMeta = {
            ConfigMeta(
                configHash = it.getString("configHash")
            )
        }

    }

}
