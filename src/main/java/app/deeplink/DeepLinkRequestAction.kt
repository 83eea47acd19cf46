/*
 * Collects deferred deep links from a flow and passes each emitted value, null included, to
 * addShortcut together with the application.
 */
package app.deeplink

import app.core2.ListenerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.mobile.GarroroKzApp

class DeepLinkRequestAction(
    val session: Flow<DeferredDeeplink?>?,
    val config: ListenerHolder,
    val application: GarroroKzApp
) {
    suspend fun run() {
            // With no flow, run returns at once. Otherwise it suspends until the flow completes or
            // the caller is cancelled.
            session ?: return
            session.collect(
                FlowCollector { input ->
                    config.addShortcut(application, input)
                }
            )
    }
}
