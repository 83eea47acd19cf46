/*
 * Submits a face-check photo for one step, calling throwOnFailedResponse before sendPhoto so the
 * photo is sent only if that call returns normally. Any exception is logged and mapped by kind to
 * a SendLastStepErrorEvent and a FailedProcess result, except FaceCheckErrorResultException, which
 * posts a ProcessErrorState instead. loadingState.n is called with true before the try and with
 * false in finally, so the false call happens on success, on failure and on the early return.
 */
package app.facecheck.submit

import app.faceCheck.ProcessErrorState
import app.facecheck.event.AmountValue
import app.facecheck.event.ChangeVerificationType
import app.facecheck.event.FailedProcess
import app.facecheck.event.SendLastStepErrorEvent
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.face_check.process.presentation.mvvm.FCException
import kz.garroro.mobile.face_check.process.presentation.mvvm.FaceCheckErrorResultException
import logging.ScopeLogger
import app.ui.dialog.ViewUtils

internal suspend fun FaceCheckViewModel.submitFaceCheckCoroutine(
    scope: CoroutineScope,
    photo: AmountValue?,
    stepId: String,
    actionStatus: String?
) {
    loadingState.n(null, true)
    try {
        throwOnFailedResponse(actionStatus)
        sendPhoto(photo, stepId, actionStatus)
    } catch (e: Exception) {

        // Every caught exception is logged through the scope's logger before its kind is matched.
        ScopeLogger.of(scope).error(e)

        val defaultMessage = ViewUtils.defaultError()
        val message = when (e) {
            is FaceCheckErrorResultException -> {
                // This branch clears the verification mode and returns before postResult, but the
                // finally block still runs, so loadingState.n(null, false) is called twice on this
                // path.
                verificationMode = null
                sendEvent(ChangeVerificationType(null))
                loadingState.n(null, false)
                postAction(ProcessErrorState(e.errorText))
                return
            }
            is FCException -> {
                // FCException reports its own step and status with the flag false; the other two
                // branches report the caller's stepId and actionStatus with true.
                sendEvent(SendLastStepErrorEvent(e.currentStep, e.status, e.errorMessage, false))
                e.errorMessage
            }
            is AsyncException -> {
                sendEvent(
                    SendLastStepErrorEvent(
                        stepId,
                        actionStatus,
                        e.androidMessage,
                        true
                    )
                )
                e.androidMessage
            }
            else -> {
                sendEvent(
                    SendLastStepErrorEvent(
                        stepId,
                        actionStatus,
                        ViewUtils.defaultError(),
                        true
                    )
                )
                defaultMessage
            }
        }
        // Only FCException, AsyncException and other exceptions reach here, each posting the
        // message chosen above.
        postResult(FailedProcess(message))
    } finally {
        loadingState.n(null, false)
    }
}
