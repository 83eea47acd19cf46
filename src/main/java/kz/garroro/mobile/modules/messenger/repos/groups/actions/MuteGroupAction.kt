/*
 * Asks the server to mute message notifications for the given group ids in a single request. The
 * ids are sent as a string array under "groups". The reply body is reduced to Unit by unitReader,
 * so the DeferredResult carries no data.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Отключение уведомлений о сообщениях в указанных лс/группах
 */
internal object MuteGroupAction {

    fun call(groups: List<String>): DeferredResult<Unit> =
        server.sendMessage(
            MuteGroupRequest(groups),
            unitReader
        )


    private data class MuteGroupRequest(
        val groups: List<String>
    ) : ClientMessage {

        override val action = "PUSH_MUTE_GRPS_V3"

        override fun toJSObject(): JSObject =
            JSObject().putStringArray("groups", groups)
    }

}
