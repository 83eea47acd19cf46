/*
 * Sends one scan event into the view model's effect channel, suspending until the channel accepts
 * it.
 */
package app.qr.flow

import app.scanqr.ScanQrEvent

private suspend fun collectEventsCoroutine(
    viewModel: QrScannerViewModel, scanQrEvent: ScanQrEvent
) = viewModel.effectChannel.send(scanQrEvent)
