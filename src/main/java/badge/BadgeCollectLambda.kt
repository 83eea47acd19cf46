/*
 * Gets or creates the appConfigManager flow for the context's key and collects it with a
 * StateHandler built on the same context.
 */
package badge

import app.callbacks.StateHandler
import app.kid.AsyncErrorHandler as AlertDialogBuilder

suspend fun BadgeCollectLambda(context: AlertDialogBuilder) {
    val appConfigManager = context.appConfigManager
    val key = context.key
    val updateBadgeConfigFlow = appConfigManager.getOrCreateFlow(key)
    updateBadgeConfigFlow.collect(StateHandler(context, 2))
}
