/*
 * Registers a module named "bonus" whose start creates a BonusRoute target from null and launches
 * it, passing true.
 */
package kz.garroro.mobile.modules.bonus

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BonusRoute

object BonusModule : Module {

    override val name: String = "bonus"

    override fun start(caller: Actor) {
        BonusRoute().createTarget(null).launch(caller, true)
    }
}
