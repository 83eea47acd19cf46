/*
 * Sends the prospect's last, first and middle names to the server as one update request and
 * returns a deferred result that carries no value, read through unitReader.
 */
package kz.garroro.mobile.core.user.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Действие сервера по смене имени
 */
internal object ChangeNameAction {

    private data class Req(val lastName: String,
                           val firstName: String,
                           val middleName: String) :
        ClientMessage {
        /**
         * Same action as ChangeIinAction, which sends iin instead of these fields.
         */
        override val action: String get() = "UPDATE_PROSPECT_PERSONAL_INFO"
        /**
         * Every request writes all three name parts; none is left out, even if only one of them
         * differs from before.
         */
        override fun toJSObject() = JSObject().apply {
            putString("lastName", lastName)
            putString("firstName", firstName)
            putString("middleName", middleName)
        }
    }

    /**
     * Отправить сообщение о смене имени
     *
     * @return отложенное подтверждение
     */
    fun call(lastName: String,
             firstName: String,
             middleName: String): DeferredResult<Unit> =
        (server as ServerConnection).sendMessage(
            Req(lastName, firstName, middleName),
            unitReader
        )
}
