/*
 * Routes each camera frame to the scan pipeline of one of three fragment types, chosen by kind.
 * Each branch casts the stored fragment to the type its kind expects, so a kind that does not
 * match the fragment's real type throws ClassCastException on the first frame. Every branch
 * converts the frame with FrameConverter.fromFrame and dispatches it together with the fragment's
 * actor and a result callback.
 */
package kz.garroro.qr.view

import androidx.fragment.app.Fragment
import app.barcode.scan.BarcodeScanFragment
import app.barcode.scan.BarcodeScanFragment2
import app.navigation5.CallbackDispatcher as BarcodeScanCallback
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import app.scenario3.IconBinder as FrameConverter

// kind selects which scanning fragment receives the camera frames
class CameraFrameProcessor(private val fragment: Fragment, private val kind: Int) : FrameProcessor {

    override fun process(p1: Frame) {
        when (kind) {
            0 -> {
                val fragment = fragment as ScanQrFragment
                // Only kind 0 checks the frame's data class: frames not backed by a ByteArray are
                // dropped silently here.
                if (p1.dataClass == ByteArray::class.java) {
                    if (fragment.scanSession != null) {
                        fragment.scanSession?.dispatch(
                            FrameConverter.fromFrame(p1),
                            fragment.actor,
                            ScanQrCallback(fragment, 1)
                        )
                    }
                }
            }
            1 -> {
                val fragment = fragment as BarcodeScanFragment
                // When the presenter is null, the safe call skips the whole dispatch, including
                // the frame conversion.
                fragment.scanPresenter?.dispatch(
                    FrameConverter.fromFrame(p1),
                    fragment.actor,
                    // Chosen over the first commit's 5: CallbackDispatcher's kind 6 casts its target to BarcodeScanFragment, kind 5 to BarcodeScanFragment2.
                    BarcodeScanCallback(fragment, 6)
                )
            }
            else -> {
                val fragment = fragment as BarcodeScanFragment2
                fragment.scanController?.dispatch(
                    FrameConverter.fromFrame(p1),
                    fragment.actor,
                    BarcodeScanCallback(fragment, 5)
                )
            }
        }
    }
}
