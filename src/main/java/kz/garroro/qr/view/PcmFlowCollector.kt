/*
 * Feeds the view model's pcmData flow into a mode-1 QrEventCollector.
 */
package kz.garroro.qr.view

internal class PcmFlowCollector(private val fragment: ScanQrCameraXFragment) {
    suspend fun collect() {
        fragment.viewModel.value.pcmData
            .collect(QrEventCollector(fragment, 1))
    }
}
