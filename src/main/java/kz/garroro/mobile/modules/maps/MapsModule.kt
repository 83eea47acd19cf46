/*
 * Starts the "maps" module by launching MapsRoute's target, created with null, from the calling
 * actor.
 */
package kz.garroro.mobile.modules.maps

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.MapsRoute

object MapsModule : Module {

    override val name: String = "maps"

    override fun start(caller: Actor) {
        MapsRoute().createTarget(null).launch(caller, true)
    }
}
