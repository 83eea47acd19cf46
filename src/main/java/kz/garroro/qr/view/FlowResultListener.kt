/*
 * Connects the scan fragment to its host flow. Back navigation is logged and handed to the flow,
 * and fragment results are dispatched by which key they carry. The keys are checked in a fixed
 * order, so a bundle with several keys is handled only by the first match. A bundle with none of
 * the three keys is read as a UI-state update for the icons and the camera flag.
 */
package kz.garroro.qr.view

import app.analytics.event2.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import actions.model.AsyncError
import app.flow.host.BackNavigationCallback

class FlowResultListener(private val fragment: ScanQrFragment) : BackNavigationCallback,
    FragmentResultListener {

    override fun onBackNavigation() {
        fragment.flow?.logger?.onResult(AnalyticsEvent(10, 0.toByte()))
        fragment.flow?.onBackNavigation()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when {
            result.containsKey("FLOW_RESULT_RESUME_CAMERA") ->
                fragment.resumeCamera()

            result.getParcelable<AsyncError>("FLOW_RESULT_QR_ERROR") != null ->
                fragment.logScanEvent(result.getParcelable<AsyncError>("FLOW_RESULT_QR_ERROR"))

            // The token is read into a nullable local and checked again before routing, so routing
            // starts only with a non-null token.
            result.getString("FLOW_RESULT_UNKNOWN_QR_TOKEN") != null -> {
                val token: String? =
                    result.getString("FLOW_RESULT_UNKNOWN_QR_TOKEN")
                if (token != null) {
                    fragment.flow?.initiateRouting(token)
                }
            }

            else -> {
                // getBoolean returns false for an absent key. A bundle without ShowCheckmark
                // therefore shows the zoom icon, and one without IsCameraEnabled sets
                // cameraEnabled to false.
                if (result.getBoolean("ShowCheckmark")) {
                    fragment.binding?.gridIcon?.visibility = View.VISIBLE
                    fragment.binding?.zoomIcon?.visibility = View.GONE
                } else {
                    fragment.binding?.gridIcon?.visibility = View.GONE
                    fragment.binding?.zoomIcon?.visibility = View.VISIBLE
                }
                fragment.cameraEnabled = result.getBoolean("IsCameraEnabled")
            }
        }
    }
}
