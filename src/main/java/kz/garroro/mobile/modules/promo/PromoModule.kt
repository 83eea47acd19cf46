/*
 * Promo module: starting it launches the promo route's target from the caller.
 */
package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.PromoRoute

object PromoModule : Module {
    override val name = "promo"

    override fun start(caller: Actor) {
        PromoRoute().createTarget(null).launch(caller, true)
    }
}
