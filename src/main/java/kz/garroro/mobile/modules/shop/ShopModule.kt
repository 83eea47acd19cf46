/*
 * Starts the "shop" module by launching a BonusRoute target created without a URL.
 */
package kz.garroro.mobile.modules.shop

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BonusRoute

object ShopModule : Module {

    override val name: String = "shop"

    override fun start(caller: Actor) {
        val launchTarget = BonusRoute().createTarget(null)
        launchTarget.launch(caller, true)
    }
}
