/*
 * Holds one NavigationManager; app start calls its init, and app clear returns an already resolved
 * result.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

class NavigationUnitComponent : NavigationUnitInterface {
    override val manager = NavigationManager()

    fun onAppStart() {
        manager.init()
    }

    fun onAppClear(): DeferredResult<Unit> {

        return DeferredResult.resolved(Unit)
    }
}
