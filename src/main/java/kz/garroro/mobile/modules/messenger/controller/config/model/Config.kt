/*
 * Holds one module's config entry: a status, a hash and an optional MessengerConfig payload.
 * READER builds it from JSON, and toJSObject writes it back under the same keys.
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Config(
    val status: String?,
    val hash: String?,
    val data: MessengerConfig?
) : JSConvertible {

    companion object {
        /**
         * Every field is read with an Opt getter, which matches the nullable properties.
         */
        val READER: (JSObject) -> Config =
            { Config(it.getStringOpt("status"), it.getStringOpt("hash"), it.getObjectOpt("data", MessengerConfig.READER)) }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("status", status)
            putString("hash", hash)
            putObject("data", data)
        }
    }
}
