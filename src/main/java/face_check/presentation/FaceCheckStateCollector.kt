/*
 * Receives the view model's flows for FaceCheckFragment: branch 0 takes one-off events and stores
 * each as a screen result, while other branches take screen states and drive the layout, error
 * reporting and closing. The state branch shows the loader while idle or finished and reveals the
 * introduction content once the greeting is set. It turns error kinds into failed-process reports
 * or an in-place error. On close it registers FaceCheckResultListener branch 0 for the web service
 * finish result.
 */
package face_check.presentation

import android.view.View
import app.image3.BundleUtils
import actions.model.AsyncError
import app.facecheck.event.FaceCheckEvent
import app.facecheck.event.FailedProcess
import app.faceCheck.FaceCheckErrorKind
import app.faceCheck.ProcessErrorState
import app.faceCheck.ProcessFailureState
import flowresult.setFragmentResultListener
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.flow.activity.FlowActivity
import transfer.navigation.ScreenResult
import app.base6.ComponentBase
import app.base6.ErrorState
import app.base6.FaceCheckCloseState
import app.base6.FaceCheckFinishedState
import app.base6.FaceCheckIdleState
import app.base6.IntroductionState
import app.ui.dialog.ViewUtils

internal class FaceCheckStateCollector(
    private val fragment: FaceCheckFragment,
    private val branch: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        when (branch) {
            0 -> {
                // Throws ClassCastException if anything other than a FaceCheckEvent reaches this
                // branch.
                val event = p1 as FaceCheckEvent
                // Uses the same keys FaceCheckResultListener branch 1 reads: the ScreenResult
                // carries the event and faceCheckData, with null as its third argument.
                ViewUtils.storeResult(
                    BundleUtils.bundleOf(
                        "FaceCheckFragment#faceCheckResult" to ScreenResult(
                            event,
                            fragment.faceCheckData,
                            null,
                        ),
                    ),
                    fragment,
                    "FaceCheckFragment#faceCheckFragmentResult",
                )
            }
            else -> {
                when (val state = p1 as ComponentBase) {
                    // Matched by equality, so only that object, not a subtype, shows the loader.
                    FaceCheckIdleState -> {
                        fragment.binding?.fullFlowLoader?.visibility = View.VISIBLE
                    }
                    is IntroductionState -> {
                        val userName: String = state.username
                        fragment.binding?.apply {
                            // An empty username selects the unregistered-user title; any other
                            // name is formatted into the registered-user title.
                            labelText.text = if (userName.isEmpty()) {
                                fragment.getString(R.string.mini_app_face_check_error_title_unregistered_user)
                            } else {
                                fragment.getString(R.string.mini_app_face_check_error_title_registered_user, userName)
                            }
                            // The link is only shown here, never hidden, so an empty URL leaves
                            // its earlier visibility.
                            if (state.agreementUrl.isNotEmpty()) {
                                agreementLink.visibility = View.VISIBLE
                                // Provider branch 5 falls to its else case, so a click sends
                                // FaceCheckAction to the view model.
                                agreementLink.linkHandler = FaceCheckFragmentProvider(fragment, 5)
                            }
                            scrollView.visibility = View.VISIBLE
                            faceCheckLayout.visibility = View.VISIBLE
                            // The loader is hidden only after the content becomes visible.
                            fullFlowLoader.visibility = View.GONE
                        }
                    }
                    is ErrorState -> {
                        when (val event = state.event) {
                            // Camera unavailability is reported with its code alone.
                            FaceCheckErrorKind.CameraUnavailable -> {
                                val error = AsyncError(
                                    code = "CAMERA_UNAVAILABLE",
                                )
                                fragment.reportResult(FailedProcess(error))
                            }
                            FaceCheckErrorKind.VerificationIdError -> {
                                val error = AsyncError(
                                    code = "VERIFICATION_ID_ERROR",
                                    title = fragment.context?.getString(R.string.mini_app_error),
                                )
                                fragment.reportResult(FailedProcess(error))
                            }
                            is ProcessFailureState -> {
                                fragment.reportResult(FailedProcess(event.error))
                            }
                            is ProcessErrorState -> {
                                // This kind is shown as an error on screen instead of being
                                // reported as a failed process.
                                fragment.delegateLazy.showError(event.result)
                            }
                        }
                    }
                    is FaceCheckFinishedState -> {
                        // Finishing shows the loader again, then re-evaluates link visibility.
                        fragment.binding?.fullFlowLoader?.visibility = View.VISIBLE
                        fragment.trackLinkVisibility()
                    }
                    FaceCheckCloseState -> {
                        // If the activity is not a FlowActivity, no listener is registered and the
                        // finish result goes unhandled here.
                        val activity = fragment.activity as? FlowActivity?
                        activity?.setFragmentResultListener(
                            "DravoLixFragment3#webServiceOnFinishRequest",
                            fragment,
                            FaceCheckResultListener(
                                fragment = fragment, branch = 0
                            ),
                        )
                    }
                }
            }
        }
    }
}
