/*
 * Clears an application cache of the requested kind by passing the clear type and completion
 * callback to the payload holder that TransferHelpers returns.
 */
package app.cache4

import app.bootstrap.AppBootstrapper
import app.payments2.TransferHelpers
import kz.garroro.mobile.GarroroKzApp
import app.placeholder.PlaceholderService as CacheClearer
import cleanup.ClearAppType

/**
 * Implements clearing of different application caches.
 */
internal class CacheClearerImpl(val cacheStore: AppBootstrapper) : CacheClearer {

    override fun clearCache(clearType: ClearAppType, completionCallback: () -> Unit) {
        cacheStore.appUnitGateway
        GarroroKzApp.actor
        TransferHelpers.getPayloadHolder()
            .clearWithCallback(clearType, completionCallback)
    }
}
