/*
 * Suspends while collecting the controller's flow into an EventCollector built from activity and
 * 6.
 */
package app.deeplink3

import app.blackscreen.WebSocketManager
import app.flow.collectors.EventCollector
import app.input.ReadOnlySharedFlow

suspend fun startupCoroutine(
    controller: ReadOnlySharedFlow,
    activity: WebSocketManager,
) {
    controller.flow.collect(EventCollector(activity, 6))
}
