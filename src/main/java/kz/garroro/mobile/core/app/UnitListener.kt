package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

/** A unit's part in the app lifecycle; a unit overrides only the hooks its component has. */
internal open class UnitListener : AppListener {
    override fun onAppStart() {}
    override fun onAppResume() {}
    override fun onAppPause() {}
    override fun onConfigurationsChange(): DeferredResult<Any> = DeferredResult.resolved(Unit)
    override fun onClear(): DeferredResult<Any> = DeferredResult.resolved(Unit)
}

/**
 * The listener a unit hands the app before its component exists: it forwards to [target], which the
 * unit sets when it is built; until then there is nothing of the unit to start, pause or clear.
 */
internal class UnitListenerSlot : AppListener {
    var target: AppListener = UnitListener()

    override fun onAppStart() = target.onAppStart()
    override fun onAppResume() = target.onAppResume()
    override fun onAppPause() = target.onAppPause()
    override fun onConfigurationsChange() = target.onConfigurationsChange()
    override fun onClear() = target.onClear()
}
