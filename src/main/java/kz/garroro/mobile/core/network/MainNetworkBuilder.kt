/*
 * Assembles a MainNetworkComponent by passing the network actor, user controller and meta unit
 * straight to its constructor, creating a new instance on each build call.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.user.UserController

class MainNetworkBuilder {

    fun build(
        networkActor: Actor,
        userController: UserController,
        metaUnit: MetaInterface
    ): MainNetworkComponent {
        return MainNetworkComponent(networkActor, userController, metaUnit)
    }
}
