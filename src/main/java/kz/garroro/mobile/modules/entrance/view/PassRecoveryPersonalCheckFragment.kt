/*
 * Runs the birth-date step of password recovery: it checks the date on the device, sends it to the
 * server and passes the answer to the entrance flow, sometimes by way of a face check. The
 * next-step button's listener validates the field and calls PassRecoveryPersonalInfoCheckAction.
 * It then either forwards the result to EntranceFlow or, when a photo is required, starts a
 * platform face-check request. When that request completes, the nested FaceCheckCallback finds
 * this fragment through its actor and calls faceCheckAction, which fetches the verdict and maps
 * each result code to a flow outcome or a retry alert. UserX recording follows resume and pause,
 * and the input views stay marked sensitive from view creation to view destruction.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorSystemEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultAlertEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.entrance.actions.FaceCheckResultAction
import kz.garroro.mobile.modules.entrance.actions.PassRecoveryPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.FaceCheckResultCode
import kz.garroro.mobile.modules.entrance.model.PassRecoveryFaceCheckResult
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoveryPersonalCheckFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by the click callbacks and onDestroyView, so it must not
     * be accessed before the view is created.
     */
    private lateinit var binding: AuthPersonalCheckFragmentBinding

    /**
     * Nullable, so every flow call below uses a safe call and is silently skipped when no
     * EntranceFlow is resolved.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title: String get() = getString(R.string.auth_password_recovery)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        // Runs on every view creation, so coming back to this screen logs the step again.
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH))
        UserX.addScreenName("date_of_birth")

        setHasOptionsMenu(true)
        binding = AuthPersonalCheckFragmentBinding.inflate(inflater, container, false)

        // UserX analytics
        UserX.addSensitiveView(binding.nameEditText)
        UserX.addSensitiveView(binding.birthDate)

        // Each edit removes the error state that setError applied, so the highlight lasts only
        // until the next change.
        binding.birthDate.onValueChanged { event ->
            event.source.clearError()
        }

        // The keyboard action clicks the button so both paths run the same validation.
        binding.birthDate.onEditorAction {
            binding.nextStepButton.performClick()
        }

        // Only the birth date is collected on this screen, yet the hidden name field is still
        // registered as sensitive and unregistered in onDestroyView.
        binding.nameEditText.visibility = View.GONE
        binding.birthDate.setFocus()

        binding.nextStepButton.setOnClickListener {
            // Emptiness is checked before validity, so a blank field gets the specific "must not
            // be empty" message rather than the generic date error.
            if (binding.birthDate.isEmpty()) {
                flow?.logger?.logWithUserX(
                    EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH, "BirthDateField", getString(R.string.date_field_must_not_be_empty))
                )
                AlertPopup(R.string.date_field_must_not_be_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.birthDate.setError()
                binding.birthDate.requestFocus()
            } else if (!binding.birthDate.isValid()) {
                flow?.logger?.logWithUserX(
                    EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH, "BirthDateField", getString(R.string.auth_error_date))
                )
                AlertPopup(R.string.auth_error_date)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.birthDate.setError()
                binding.birthDate.requestFocus()
            } else {
                // If the field yields null despite passing both checks, the click does nothing.
                binding.birthDate.getFieldValue()?.let { birthDate ->
                    baseActivity?.lockAsync {
                        try {
                            val result = PassRecoveryPersonalInfoCheckAction.call(birthDate, context.hasFrontCamera()).awaitAsync()
                            // For PhotoRequired the flow is first told FaceCheckRequired, then the
                            // face check is scheduled with the verificationId from this result,
                            // which faceCheckAction later needs to query the verdict.
                            if (result is PersonalInfoCheckResult.PhotoRequired) {
                                flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.FaceCheckRequired)
                                actor.schedule {
                                    // Only this first launch reads the intro-page setting from
                                    // RemoteConfig; retries rely on the callback's default of
                                    // false.
                                    runPlatformRequest(
                                        FaceCheckCallback(
                                            actor,
                                            verificationId = result.verificationId,
                                            startingPageEnabled = RemoteConfig.getFaceCheckIntroductionEnabled()
                                        )
                                    )
                                }
                            } else {
                                flow?.onPassRecoveryPersonalCheck(result)
                            }
                        } catch (e: AsyncException) {
                            flow?.logger?.logWithUserX(
                                EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH, "BirthDateField", "${e.error.title} ${e.error.description}")
                            )

                            // Only this business code ends recovery, and it does so with Canceled
                            // once OK is tapped; every other error keeps the user here with the
                            // field marked.
                            if (e.error.type == AsyncErrorType.BUSINESS && e.error.code == "PASSWORD_RECOVERY_REJECTED") {
                                AlertPopup(e.error)
                                    .addButton(getString(R.string.ok_caps), {
                                        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
                                    })
                                    .showAlert(context)
                            } else {
                                // The error's birthdate parameter is handed to the popup along
                                // with the error itself.
                                AlertPopup(e.error, e.error.parameters["birthdate"])
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(context)
                                binding.birthDate.setError()
                            }
                        }
                    }
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Recording runs only between onResume and onPause, so it stops whenever the screen is not
        // in the foreground.
        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView while binding still points at this view's
        // widgets.
        UserX.removeSensitiveView(binding.nameEditText)
        UserX.removeSensitiveView(binding.birthDate)
        super.onDestroyView()
    }

    override fun onBackPressedOverride(): Boolean {
        // Returning true consumes the back press after reporting Canceled to the flow.
        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
        return true
    }

    /**
     * Reached only from FaceCheckCallback.onComplete; verificationCode carries the code from the
     * face-check result.
     */
    private fun faceCheckAction(verificationId: String?, product: String?, verificationCode: String? = null) {
        baseActivity?.lockAsync {
            try {
                // A missing id is turned into a generic AsyncException so it falls into the same
                // catch and ends in processError with the default title.
                val verifyId = verificationId ?: throw AsyncException(AsyncError())
                val result = FaceCheckResultAction.call(verifyId, verificationCode).awaitAsync()
                // PhotoVerification carries its own verificationId, which the retry button reuses
                // instead of the original one.
                when (val code = FaceCheckResultCode.forString(result.resultCode, result.verificationId)) {
                    is FaceCheckResultCode.Approve -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.SUCCESS))
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Elevated)
                    }
                    is FaceCheckResultCode.Reject -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.FAIL))
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
                    }
                    is FaceCheckResultCode.ProductVerification -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.FAIL))
                        // Logged as FAIL for analytics, but the flow receives ProductRequired with
                        // the code's type rather than a cancellation.
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.ProductRequired(code.type))
                    }
                    is FaceCheckResultCode.PhotoVerification -> {
                        // Retry starts a new FaceCheckCallback without the intro page; Cancel ends
                        // recovery with Canceled.
                        AlertPopup(title = getString(R.string.failed_to_face_recognize))
                            .addButton(
                                buttonLabel = getString(R.string.face_check_retry),
                                buttonCallback = {
                                    FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultAlertEvent(product, FaceCheckResultAlertEvent.Response.RETRY))
                                    actor.schedule {
                                        runPlatformRequest(
                                            FaceCheckCallback(
                                                actor,
                                                verificationId = code.verificationId
                                            )
                                        )
                                    }
                                })
                            .addButton(
                                buttonLabel = getString(R.string.cancel),
                                buttonCallback = {
                                    FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultAlertEvent(product, FaceCheckResultAlertEvent.Response.CANCEL))
                                    flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
                                })
                            .showAlert(actor)
                    }
                    else -> {}
                }
            } catch (e: AsyncException) {
                // Uses the error's title when present, otherwise the default error string, and
                // passes the description along.
                processError(e.error.title ?: getString(R.string.error_default), e.error.description, product)
            } catch (e: JSException) {
                // A JSON failure gets the default title with no description.
                processError(getString(R.string.error_default), product = product)
            }
        }
    }

    /**
     * Logs the error and shows a popup whose single OK button always ends the face check with
     * Canceled.
     */
    fun processError(title: String?, description: String? = null, product: String?) {
        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckErrorSystemEvent(product, title))
        AlertPopup(title = title, description = description)
            .addButton(
                buttonLabel = getString(R.string.ok_caps),
                buttonCallback = {
                    flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
                })
            .showAlert(actor)
    }

    /**
     * A nested class without a fragment reference that tags requests with the product
     * "password_recovery"; it reaches the fragment only through actor at completion, so results
     * are dropped when actor is null or is not this fragment.
     */
    class FaceCheckCallback(
        actor: Actor? = null,
        verificationId: String? = null,
        startingPageEnabled: Boolean = false
    ): AbstractFaceCheckRequest(actor, verificationId, "password_recovery", startingPageEnabled = startingPageEnabled) {
        /**
         * verificationId and product come from AbstractFaceCheckRequest; the result's code is
         * forwarded as verificationCode.
         */
        override fun onComplete(result: FaceCheckResult) {
            (actor?.asFragment() as? PassRecoveryPersonalCheckFragment)?.faceCheckAction(
                verificationId = verificationId,
                product = product,
                verificationCode = result.code
            )
        }
    }
}
