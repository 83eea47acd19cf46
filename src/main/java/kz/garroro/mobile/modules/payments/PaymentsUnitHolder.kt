/*
 * The payments component is built lazily on the first read of unit, from the app actor, the
 * context, the server and the user controller. At that moment a listener is registered whose
 * onClear clears the component.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.__UserUnitImpl

internal val __PaymentsUnitImpl.unit: PaymentsUnitInterface
    get() = PaymentsUnitHolder.component

private object PaymentsUnitHolder {
    val component: PaymentsUnitComponent by lazy {
        val component = PaymentsUnitBuilder().build(GarroroKzApp.actor, GarroroKzApp.context, server, __UserUnitImpl.unit.userController)
        __PaymentsUnitImpl.listener.target = object : UnitListener() {
            override fun onClear() = component.clear()
        }
        component
    }
}
