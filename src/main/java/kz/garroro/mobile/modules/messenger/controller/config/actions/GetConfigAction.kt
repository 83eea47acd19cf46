/*
 * Requests the messenger module's configuration from the server. call wraps the caller's hash in a
 * one-module GET_CONFIG request and passes it to server.sendMessage, along with a reader that
 * turns the reply's messenger object into a Config.
 */
package kz.garroro.mobile.modules.messenger.controller.config.actions

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.config.model.Config
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object GetConfigAction {
    /**
     * The request always holds exactly one Module, whose id defaults to messenger, so only the
     * hash varies between calls.
     */
    fun call(hash: String?) = server.sendMessage(GetConfigRequest(listOf(Module(hash = hash))), GetConfigResponse.READER)

    private data class GetConfigRequest(val modules: List<Module>) : ClientMessage {
        override val action: String = "GET_CONFIG"

        override fun toJSObject() = JSObject().putObjectArray("modules", modules)
    }

    private data class Module(val id: String = "messenger", val hash: String?) : JSConvertible {
        override fun toJSObject() = JSObject().apply {
            putString("id", id)
            putString("hash", hash)
        }
    }

    data class GetConfigResponse(val messenger: Config) {

        companion object {
            /**
             * Unlike the readers in Config, this reads messenger with getObject rather than an Opt
             * getter.
             */
            val READER: (JSObject) -> GetConfigResponse = {
                GetConfigResponse(it.getObject("messenger", Config.READER))
            }
        }
    }
}
