/*
 * Builds the messenger component lazily on the first read of `unit`, from the app actor, context,
 * meta unit and user controller, then points the shared listener slot at it so that app start and
 * clear reach the component.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.user.__UserUnitImpl

internal val __MessengerUnitImpl.unit: MessengerUnitInterface
    get() = MessengerUnitHolder.component

private object MessengerUnitHolder {
    val component: MessengerUnitComponent by lazy {
        val component = MessengerUnitBuilder().build(
            GarroroKzApp.actor, GarroroKzApp.context, __MetaImpl.unit, __UserUnitImpl.unit.userController,
        )
        __MessengerUnitImpl.listener.target = object : UnitListener() {
            override fun onAppStart() = component.onAppStarted()
            override fun onClear() = component.clear()
        }
        component
    }
}
