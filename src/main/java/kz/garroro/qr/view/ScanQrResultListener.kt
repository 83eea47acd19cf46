/*
 * Reacts to fragment results for the camera scanner by checking bundle keys in a fixed order and
 * acting on the first match: resume the camera, log a QR error, route an unknown QR token, or else
 * update the icons and camera state. Back presses log an analytics event and hand navigation to
 * the flow.
 */
package kz.garroro.qr.view

import app.analytics.event2.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import actions.model.AsyncError
import app.flow.host.BackNavigationCallback

class ScanQrResultListener(private val fragment: ScanQrCameraXFragment) : FragmentResultListener, BackNavigationCallback {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if(bundle.containsKey("FLOW_RESULT_RESUME_CAMERA")) {
            fragment.enableCamera()
        } else {
            val error = bundle.getParcelable<AsyncError?>("FLOW_RESULT_QR_ERROR")
            if(error != null) {
                fragment.logAnalyticsEvent(error)
            } else {
                val qrToken = bundle.getString("FLOW_RESULT_UNKNOWN_QR_TOKEN")
                if(qrToken != null) {
                    fragment.flow?.initiateRouting(qrToken)
                } else {
                    // This is reached only when none of the earlier keys are present, and a
                    // missing ShowCheckmark or IsCameraEnabled reads as false, which shows the
                    // mask icon and sets cameraEnabled to false.
                    if (bundle.getBoolean("ShowCheckmark")) {
                        fragment.binding?.infoIcon?.visibility = View.VISIBLE
                        fragment.binding?.maskIcon?.visibility = View.GONE
                    } else {
                        fragment.binding?.infoIcon?.visibility = View.GONE
                        fragment.binding?.maskIcon?.visibility = View.VISIBLE
                    }
                    fragment.cameraEnabled = bundle.getBoolean("IsCameraEnabled")
                }
            }
        }
    }

    override fun onBackPressed() {
        fragment.flow?.logger?.onResult(AnalyticsEvent(10, 0.toByte()))
        fragment.flow?.onBackNavigation()
    }
}
