/*
 * Wraps one MainNetworkManager built from the given actor, user controller and meta unit. It
 * exposes the manager only as MainServerConnection and forwards app resume, pause and clear events
 * to it, with onAppClear handing back the manager's DeferredResult from onClear.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.UserController

class MainNetworkComponent(
        networkActor: Actor,
        userController: UserController,
        metaUnit: MetaInterface
) : MainNetworkInterface {

    private val networkManagerImpl = MainNetworkManager(
            actor = networkActor,
            userController = userController,
            metaUnit = metaUnit
    )

    override val networkManager: MainServerConnection = networkManagerImpl

    fun onAppResume() {
        networkManagerImpl.onAppResume()
    }

    fun onAppPause() {
        networkManagerImpl.onAppPause()
    }

    fun onAppClear(): DeferredResult<Unit> {
        return networkManagerImpl.onClear()
    }
}
