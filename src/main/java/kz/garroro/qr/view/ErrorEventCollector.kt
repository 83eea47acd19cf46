/*
 * Sends the flow's async errors to ErrorEventHandler kind 0, and returns at once if flow or
 * asyncErrorEvent is null.
 */
package kz.garroro.qr.view

suspend fun collectErrorEvents(fragment: ScanQrFragment) {
    val flow = fragment.flow ?: return
    val asyncErrorEvent = flow.asyncErrorEvent ?: return
    asyncErrorEvent.collect(ErrorEventHandler(fragment, 0))
}
