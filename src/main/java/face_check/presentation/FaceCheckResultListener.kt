/*
 * Handles fragment results for FaceCheckFragment, with the branch choosing the result expected:
 * branch 0 takes the web service finish result registered by the state collector on close, branch
 * 1 takes the face check screen result, and other branches take the error process result. Each
 * branch reads its own bundle key and either moves the camera flow on, forwards or shows the
 * result, or publishes and reports the outcome.
 */
package face_check.presentation

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.facecheck.event.CloseResult
import app.facecheck.event.ErrorProcess
import app.facecheck.event.ErrorProcessCancel
import app.facecheck.event.ErrorProcessNone
import app.facecheck.event.ErrorProcessResult
import app.facecheck.event.FaceCheckDialogAction
import app.facecheck.event.FaceCheckEvent
import app.facecheck.event.FaceCheckEventSingleton
import app.facecheck.event.Navigate
import app.facecheck.event.OpenUrl
import face_check.presentation.intent.FaceCheckErrorAction
import app.json.JSObject
import transfer.navigation.ScreenResult
import app.ui.dialog.ViewUtils

internal class FaceCheckResultListener(
    private val fragment: FaceCheckFragment,
    private val branch: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (branch) {
            0 -> {
                try {
                    // Any exception from a missing string, parsing or reading "result" is caught
                    // below and logged.
                    val data = JSObject(bundle.getString("WebServicesRequest#resultKey"))
                    // Uppercasing lets "success" in any letter case match; any other status does
                    // nothing.
                    val status = data.getString("result").uppercase()
                    if (status == "SUCCESS") {
                        // With permission already held the flow moves straight on; otherwise the
                        // permission request starts first.
                        if (fragment.hasCameraPermission()) {
                            fragment.trackLinkVisibility()
                        } else {
                            fragment.requestCameraPermission()
                        }
                    }
                } catch (e: Exception) {
                    fragment.errorLogger.onError(e)
                }
            }
            1 -> {
                // A missing value, a value that is not a ScreenResult, or a null result ends
                // handling here.
                val result = (bundle["FaceCheckFragment#faceCheckResult"] as? ScreenResult)?.result
                    ?: return

                // ErrorProcess is tested first, so a result matching both types goes to showError.
                when {
                    result is ErrorProcess -> fragment.delegateLazy.showError(result.errorResponse)
                    result is FaceCheckEvent -> {
                        try {
                            // The whole bundle is forwarded under the fragment-result key;
                            // failures are logged instead of thrown.
                            ViewUtils.storeResult(
                                bundle,
                                fragment,
                                "FaceCheckFragment#faceCheckFragmentResult",
                            )
                        } catch (e: Exception) {
                            fragment.errorLogger.onError(e)
                        }
                    }

                    else -> fragment.handleFragmentResult(bundle)
                }
            }
            else -> {
                // An absent value or another type gives null, which matches no case, so nothing
                // happens.
                when (val processResult = bundle["FaceCheckErrorProcess#errorProcessResult"] as? ErrorProcessResult) {
                    is CloseResult -> fragment.viewModel.handleIntent(FaceCheckErrorAction)
                    is ErrorProcessCancel -> {
                        // Cancel publishes the singleton event before reporting ErrorProcessNone.
                        fragment.publishFaceCheckResult(FaceCheckEventSingleton)
                        fragment.reportResult(ErrorProcessNone)
                    }
                    is Navigate -> {
                        val agreementUrl = processResult.url
                        // A Navigate with a null url is ignored.
                        if (agreementUrl != null) {
                            fragment.publishFaceCheckResult(FaceCheckDialogAction.Default)
                            fragment.reportResult(OpenUrl(agreementUrl))
                        }
                    }
                }
            }
        }
    }
}
