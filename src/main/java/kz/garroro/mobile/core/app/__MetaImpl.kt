package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

// The unit holders of the older layer: each builds its component once, on first use, from the
// units it depends on, and hands the app unit a listener for the app's lifecycle.

/** A unit's part in the app lifecycle; a unit overrides only the hooks its component has. */
internal open class UnitListener : AppListener {
    override fun onAppStart() {}
    override fun onAppResume() {}
    override fun onAppPause() {}
    override fun onConfigurationsChange(): DeferredResult<Any?> = DeferredResult.resolved(Unit)
    override fun onClear(): DeferredResult<Any?> = DeferredResult.resolved(Unit)
}

internal object __MetaImpl {
    val component: MetaComponent by lazy { MetaComponent(GarroroKzApp.context) }
    val unit: MetaInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.onAppClear()
    }
}
