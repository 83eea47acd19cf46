/*
 * Starts the "red" module by launching RedRoute with no URL from the caller.
 */
package kz.garroro.mobile.modules.red

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.RedRoute
import kz.garroro.mobile.core.navigation.Target

object RedModule : Module {
    override val name: String = "red"

    override fun start(caller: Actor) {
        RedRoute.forUrl(null).launch(caller, true)
    }
}
