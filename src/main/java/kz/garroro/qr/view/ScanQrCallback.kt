/*
 * Callback whose argument is a nullable Boolean or a scan result, depending on kind. For a
 * successful scan, the torch is switched off first, then the camera is stopped and the token is
 * handed to the flow's QR payment process. Every scan result, successful or not, is reported as
 * handled.
 */
package kz.garroro.qr.view

import android.view.View
import app.fetch.Cancellable as ScanResult
import app.fetch.AuthToken as ScanSuccess
import app.results.ScanResults as CallbackResults

// kind 0 toggles the checkmark icons, any other kind handles a scan result
class ScanQrCallback(private val fragment: ScanQrFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only true counts as checked, so both null and false show the zoom icon.
                if (p1 as Boolean? == true) {
                    fragment.binding?.gridIcon?.visibility = View.VISIBLE
                    fragment.binding?.zoomIcon?.visibility = View.GONE
                } else {
                    fragment.binding?.gridIcon?.visibility = View.GONE
                    fragment.binding?.zoomIcon?.visibility = View.VISIBLE
                }
                return Unit
            }
            else -> {
                // A value that is not a ScanResult makes this cast throw.
                val result = p1 as ScanResult
                if (result is ScanSuccess) {
                    val qrToken = result.token
                    // The torch is reset only when CameraOpenedListener found torch support.
                    if (fragment.hasFlash) {
                        fragment.torchOn = false
                        fragment.updateFlashUi()
                    }
                    fragment.cameraEnabled = false
                    fragment.stopCamera()
                    fragment.flow?.startQrPaymentProcess(qrToken)
                }
                return CallbackResults.handled()
            }
        }
    }
}
