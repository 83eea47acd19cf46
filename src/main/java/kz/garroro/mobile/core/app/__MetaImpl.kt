package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp

// The unit holders of the older layer: each builds its component once, on first use, from the
// units it depends on, and hands the app unit a listener for the app's lifecycle.

internal object __MetaImpl {
    val component: MetaComponent by lazy { MetaComponent(GarroroKzApp.context) }
    val unit: MetaInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.onAppClear()
    }
}
