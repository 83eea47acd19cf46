package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.user.__UserUnitImpl

internal object __MessengerUnitImpl {
    val component: MessengerUnitComponent by lazy {
        MessengerUnitBuilder().build(GarroroKzApp.actor, GarroroKzApp.context, __MetaImpl.unit, __UserUnitImpl.unit.userController)
    }
    val unit: MessengerUnitInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onAppStart() = component.onAppStarted()
        override fun onClear() = component.clear()
    }
}
