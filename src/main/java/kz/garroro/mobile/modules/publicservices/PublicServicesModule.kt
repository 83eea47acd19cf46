/*
 * Registers the public services module under the name publicservices; start launches the public
 * services route target with a null argument.
 */
package kz.garroro.mobile.modules.publicservices

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.PublicServicesRoute

object PublicServicesModule : Module {

    override val name: String
        get() = "publicservices"

    override fun start(caller: Actor) {
        PublicServicesRoute().createTarget(null).launch(caller)
    }
}
