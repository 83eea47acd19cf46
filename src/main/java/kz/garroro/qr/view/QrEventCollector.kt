/*
 * Handles values emitted by the camera scanner fragment's flows: mode 0 treats each value as an
 * async error and any other mode treats it as a pcm block. Errors are logged even when null, then
 * shown in an alert whose action re-enables the camera, and a non-empty block reveals and fills
 * the scan widget.
 */
package kz.garroro.qr.view

import app.kid.AlertDialogBuilder
import actions.model.AsyncError
import actions.model.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import app.banners.BlocksItem
import extensions.show as visible

internal class QrEventCollector(private val fragment: ScanQrCameraXFragment, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                with(fragment) {
                    val error = value as AsyncError?
                    logAnalyticsEvent(error)

                    if (error == null) {
                        return
                    }

                    // The invalid-token code is checked before the type, so it wins even for
                    // business errors, which use the builder made from the error, while other
                    // errors get a dialog from title and description.
                    if (error.code == "INVALID_QR_TOKEN") {
                        val builder = AlertDialogBuilder(error)
                        builder.setPositiveButton(getString(R.string.qr_advice_scan_qr)) { enableCamera() }
                        builder.show(actor.getContextOrNull())
                    } else if (error.type == ErrorType.BUSINESS) {
                        val builder = AlertDialogBuilder(error)
                        builder.setCallback { enableCamera() }
                        builder.show(actor.getContextOrNull())
                    } else {
                        val builder = AlertDialogBuilder(
                            title = error.title,
                            titleRes = R.string.qr_error_button,
                            message = error.description
                        )
                        builder.setCallback { enableCamera() }
                        // This branch shows with the fragment's context rather than
                        // actor.getContextOrNull().
                        builder.show(context)
                    }
                }
            }
            else -> {
                with(fragment) {
                    val pcm = value as BlocksItem?

                    if (pcm == null || pcm.list.isEmpty()) {
                        return
                    }

                    // When binding is null the block is silently dropped.
                    binding?.scanWidget?.apply {
                        visible()
                        setListener(this@with)
                        setPcmData(pcm)
                    }
                }
            }
        }
    }
}
