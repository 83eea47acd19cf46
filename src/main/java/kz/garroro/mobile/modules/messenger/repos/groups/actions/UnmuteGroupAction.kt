/*
 * Turns notifications back on for the given group ids by sending them as a "groups" string array.
 * It builds the request the same way as MuteGroupAction and also reduces the reply to Unit.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Включение уведомлений о сообщениях в указанных лс/группах
 */
internal object UnmuteGroupAction {

    fun call(groups: List<String>): DeferredResult<Unit> =
        server.sendMessage(
            UnmuteGroupRequest(groups),
            unitReader
        )

    private data class UnmuteGroupRequest(
        val groups: List<String>
    ) : ClientMessage {

        // This action name is the only difference from the mute request, so it alone tells the
        // server which operation to perform.
        override val action = "PUSH_UNMUTE_GRPS_V3"

        override fun toJSObject(): JSObject =
            JSObject().putStringArray("groups", groups)
    }
}
