package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.__UserUnitImpl

internal object __PaymentsUnitImpl {
    val component: PaymentsUnitComponent by lazy {
        PaymentsUnitBuilder().build(GarroroKzApp.actor, GarroroKzApp.context, server, __UserUnitImpl.unit.userController)
    }
    val unit: PaymentsUnitInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.clear()
    }
}
