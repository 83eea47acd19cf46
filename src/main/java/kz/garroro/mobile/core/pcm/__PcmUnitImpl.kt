package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.__UserUnitImpl

internal object __PcmUnitImpl {
    private var built: PcmUnitComponent? = null

    val component: PcmUnitComponent
        get() = built ?: build().also { built = it }

    val unit: PcmUnitInterface? get() = component

    val listener: AppListener = object : UnitListener() {
        override fun onAppStart() = component.onAppStart()
        override fun onAppResume() = component.onAppResume()
        override fun onAppPause() = component.onAppPause()
        override fun onClear() = component.onAppClear()
    }

    /** After the app data is wiped the unit starts over from a new component. */
    fun onAppReinit() {
        built = build()
    }

    private fun build() = PcmUnitBuilder().build(
        GarroroKzApp.networkActor, GarroroKzApp.actor, GarroroKzApp.context,
        __UserUnitImpl.unit.userController, server, __MetaImpl.unit,
    )
}
