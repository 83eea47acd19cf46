/*
 * Feeds the flow's async error events into a mode-0 QrEventCollector.
 */
package kz.garroro.qr.view

class AsyncErrorCollector(private val fragment: ScanQrCameraXFragment) {
    suspend fun collect() {
        fragment.flow
            ?.asyncErrorEvent
            ?.collect(QrEventCollector(fragment, 0))
    }
}
