package kz.garroro.mobile.core.user

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener

internal object __UserUnitImpl {
    // A changed user type restarts the app on a new dashboard.
    val component: UserUnitComponent by lazy {
        UserUnitBuilder().build(GarroroKzApp.actor, GarroroKzApp.context, GarroroKzApp::restartOnUserTypeChange)
    }
    val unit: UserUnitInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.clear()
    }
}
