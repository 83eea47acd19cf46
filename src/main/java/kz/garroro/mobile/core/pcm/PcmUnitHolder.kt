/*
 * Builds the PCM component on first access from the app's actors and context, the user unit's
 * controller, the server and the meta unit, and keeps it in a private holder. Every build also
 * repoints the unit's listener slot, so app start, resume, pause and clear events reach only the
 * newest component. onAppReinit builds a replacement at once instead of waiting for the next
 * access.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.__UserUnitImpl

internal val __PcmUnitImpl.unit: PcmUnitInterface?
    get() = PcmUnitHolder.component

/** After the app data is wiped the unit starts over from a new component. */
internal fun __PcmUnitImpl.onAppReinit() {
    PcmUnitHolder.built = PcmUnitHolder.build()
}

private object PcmUnitHolder {
    var built: PcmUnitComponent? = null

    val component: PcmUnitComponent
        get() = built ?: build().also { built = it }

    fun build(): PcmUnitComponent {
        val component = PcmUnitBuilder().build(
            GarroroKzApp.networkActor, GarroroKzApp.actor, GarroroKzApp.context,
            __UserUnitImpl.unit.userController, server, __MetaImpl.unit,
        )
        __PcmUnitImpl.listener.target = object : UnitListener() {
            override fun onAppStart() = component.onAppStart()
            override fun onAppResume() = component.onAppResume()
            override fun onAppPause() = component.onAppPause()
            override fun onClear() = component.onAppClear()
        }
        return component
    }
}
