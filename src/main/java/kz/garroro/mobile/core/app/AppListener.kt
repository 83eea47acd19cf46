/*
 * Lifecycle callbacks for app units; configuration change and clear report completion through
 * DeferredResult.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.async.model.DeferredResult

internal interface AppListener {
    fun onAppStart()
    fun onAppResume()
    fun onAppPause()
    fun onConfigurationsChange(): DeferredResult<Any>
    fun onClear(): DeferredResult<Any>
}
