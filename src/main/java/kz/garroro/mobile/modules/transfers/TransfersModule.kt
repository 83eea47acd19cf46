/*
 * Starts the "transfers" module by launching TransfersTarget for its default URL from the caller.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget

object TransfersModule : Module {

    override val name = "transfers"

    override fun start(caller: Actor) {
        TransfersTarget.forUrl().launch(caller, true)
    }
}
