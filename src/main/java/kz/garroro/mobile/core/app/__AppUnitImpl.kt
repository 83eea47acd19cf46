/*
 * Builds the app unit's component once, from the listeners of the units below. Its listener
 * forwards each lifecycle hook to that component, so the first hook builds it.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.navigation.__NavigationUnitImpl
import kz.garroro.mobile.core.network.__MainNetworkImpl
import kz.garroro.mobile.core.network.http.__HttpNetworkImpl
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.core.serverlogs.__ServerLogUnitImpl
import kz.garroro.mobile.core.user.__UserUnitImpl
import kz.garroro.mobile.modules.messenger.__MessengerUnitImpl
import kz.garroro.mobile.modules.payments.__PaymentsUnitImpl
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl

internal object __AppUnitImpl {
    val component: AppUnitComponent by lazy {
        // The units are handed over in this order, with the meta and user units ahead of the
        // network units built from them.
        AppUnitComponent(
            listOf(
                __MetaImpl.listener, __UserUnitImpl.listener, __MainNetworkImpl.listener, __HttpNetworkImpl.listener,
                __ServerLogUnitImpl.listener, __NavigationUnitImpl.listener, __PcmUnitImpl.listener,
                __MessengerUnitImpl.listener, __TransfersUnitImpl.listener, __PaymentsUnitImpl.listener,
            )
        )
    }
    val unit: AppUnitInterface get() = component
    /**
     * The listener is created eagerly, but it touches component only inside a hook. Holding it
     * does not build the whole unit tree.
     */
    val listener: AppListener = object : AppListener {
        override fun onAppStart() = component.onAppStart()
        override fun onAppResume() = component.onAppResume()
        override fun onAppPause() = component.onAppPause()
        // The names differ here: onConfigurationsChange maps to onAppConfigurationsChange and
        // onClear to onAppClearData.
        override fun onConfigurationsChange() = component.onAppConfigurationsChange()
        override fun onClear() = component.onAppClearData()
    }
}
