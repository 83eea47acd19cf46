/*
 * Reacts to the camera opening by reporting torch support to the fragment type that kind names.
 * Kind 0 updates a ScanQrFragment directly, and any other kind sends a TorchAvailableEvent to a
 * QrScanFragment's view model. Both branches call the base listener first.
 */
package kz.garroro.qr.view

import app.analytics.event2.AnalyticsEvent
import android.view.View
import app.base5.BaseFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash
import app.qr.flow.QrScanFragment
import app.scanqr.TorchAvailableEvent

class CameraOpenedListener(private val fragment: BaseFragment, private val kind: Int) :
    CameraListener() {

    override fun onCameraOpened(p1: CameraOptions) {
        when (kind) {
            0 -> {
                super.onCameraOpened(p1)
                with(fragment as ScanQrFragment) {
                    // Nothing is logged when flow or logger is null.
                    flow?.logger?.onResult(AnalyticsEvent(startedFrom.startedFrom, 12))
                    // ScanQrCallback reads this flag later to decide whether the torch must be
                    // switched off after a successful scan.
                    hasFlash = p1.supports(Flash.TORCH)
                    if (hasFlash) {
                        updateFlashUi()
                    }
                    binding?.cameraView?.visibility = View.VISIBLE
                }
            }
            else -> {
                super.onCameraOpened(p1)
                (fragment as QrScanFragment).viewModel.onIntent(
                    TorchAvailableEvent(
                        p1.supports(Flash.TORCH)
                    )
                )
            }
        }
    }
}
