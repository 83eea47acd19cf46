/*
 * Carries a config hash that toJSObject writes under the key configHash and READER reads back from
 * that same key, so the two conversions mirror each other.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigMeta(
    val configHash: String,
) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("configHash", configHash)
        }
    }

    companion object {

        val READER: (JSObject) -> ConfigMeta = { jsObject ->
            ConfigMeta(
                jsObject.getString("configHash"),
            )
        }
    }
}
