/*
 * Turns three kinds of callbacks from the QR scan screen into intents on the fragment's view
 * model: back presses, the camera permission result and fragment results. A result bundle with an
 * AsyncError under FLOW_RESULT_QR_ERROR becomes OnQrError. Otherwise a string under
 * FLOW_RESULT_UNKNOWN_QR_TOKEN becomes OnUnknownQrToken, and a bundle with neither key is ignored.
 */
package app.qr.flow

import actions.model.AsyncError
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.flow.host.BackNavigationCallback
import scanqr.OnCameraPermissionDenied
import scanqr.OnCameraPermissionGranted
import scanqr.OnBackPressed
import app.scanqr.OnQrError
import app.scanqr.OnUnknownQrToken

class QrResultHandler(
    internal val fragment: QrScanFragment
) : ActivityResultCallback<Boolean>, FragmentResultListener, BackNavigationCallback {

    override fun onBackPressed() {
        fragment.viewModel.onIntent(OnBackPressed)
    }

    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.viewModel.onIntent(OnCameraPermissionGranted)
        } else {
            fragment.viewModel.onIntent(OnCameraPermissionDenied)
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // API 33 and above use the typed getParcelable; older versions need the deprecated form.
        val qrError = if (Build.VERSION.SDK_INT >= 33) {
            result.getParcelable("FLOW_RESULT_QR_ERROR", AsyncError::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.getParcelable<AsyncError>("FLOW_RESULT_QR_ERROR")
        }
        if (qrError != null) {
            fragment.viewModel.onIntent(OnQrError(qrError))
        } else {
            result.getString("FLOW_RESULT_UNKNOWN_QR_TOKEN")
                ?.let { fragment.viewModel.onIntent(OnUnknownQrToken(it)) }
        }
    }

}
