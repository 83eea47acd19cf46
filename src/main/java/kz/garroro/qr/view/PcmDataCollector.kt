/*
 * Shows each pcmData emission in the scan widget through ErrorEventHandler kind 1.
 */
package kz.garroro.qr.view

suspend fun collectPcmData(fragment: ScanQrFragment) {
    fragment.viewModel.pcmData.collect(ErrorEventHandler(fragment, 1))
}
