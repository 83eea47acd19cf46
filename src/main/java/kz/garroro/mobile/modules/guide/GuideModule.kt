/*
 * Starts the "guide" module by launching the GuideRoute target, created with a null argument, from
 * the calling actor.
 */
package kz.garroro.mobile.modules.guide

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.GuideRoute

object GuideModule : Module {

    override val name: String = "guide"

    override fun start(caller: Actor) {
        GuideRoute().createTarget(null).launch(caller, true)
    }
}
