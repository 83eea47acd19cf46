/*
 * Builds the main network component on first use from the network actor, the user unit's
 * controller and the meta unit.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.user.__UserUnitImpl

// The main network unit works on the network actor.

internal object __MainNetworkImpl {
    val component: MainNetworkComponent by lazy {
        MainNetworkBuilder().build(GarroroKzApp.networkActor, __UserUnitImpl.unit.userController, __MetaImpl.unit)
    }
    val unit: MainNetworkInterface get() = component
    /**
     * Only resume, pause and clear reach the component, and the first of them builds it. App start
     * and configuration changes stay as UnitListener's no-ops.
     */
    val listener: AppListener = object : UnitListener() {
        override fun onAppResume() = component.onAppResume()
        override fun onAppPause() = component.onAppPause()
        override fun onClear() = component.onAppClear()
    }
}
