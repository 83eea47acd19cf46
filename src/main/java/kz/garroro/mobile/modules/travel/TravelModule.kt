/*
 * Starts the travel feature by building a TravelRoute target with no argument and launching it
 * from the caller.
 */
package kz.garroro.mobile.modules.travel

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.TravelRoute

object TravelModule : Module {

    override val name: String
        get() = "travel"

    override fun start(caller: Actor) {
        TravelRoute()
            .createTarget(null)
            .launch(caller, true)
    }
}
