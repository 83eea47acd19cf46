/*
 * Starts the "messenger" module by launching MessengerTarget. It is launched either with no
 * arguments or, through the overload, with a GroupInfo. Both forms launch with the same flag.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.targets.messenger.MessengerTarget
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

object MessengerModule : Module {

    override val name: String = "messenger"

    override fun start(caller: Actor) {
        MessengerTarget().launch(caller, true)
    }

    fun start(caller: Actor, groupInfo: GroupInfo) {
        MessengerTarget(groupInfo).launch(caller, true)
    }
}
