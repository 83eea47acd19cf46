/*
 * Sends a request that updates the prospect's IIN and returns a deferred result with no payload,
 * read through unitReader.
 */
package kz.garroro.mobile.core.user.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Действие сервера по смене иин
 */
internal object ChangeIinAction {

    /**
     * Uses the same action name as ChangeNameAction; the two requests differ only in their JSON
     * fields, here just iin. The call below throws if server is not a ServerConnection.
     */
    private data class Req(val iin: String) : ClientMessage {
        override val action: String get() = "UPDATE_PROSPECT_PERSONAL_INFO"
        override fun toJSObject() = JSObject()
            .putString("iin", iin)
    }

    /**
     * Отправить сообщение о смене иин
     *
     * @return отложенное подтверждение
     */
    fun call(iin: String): DeferredResult<Unit> =
        (server as ServerConnection).sendMessage(
            Req(iin),
            unitReader
        )
}
