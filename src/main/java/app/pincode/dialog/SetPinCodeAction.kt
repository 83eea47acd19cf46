/*
 * Sends the new PIN to the server and handles the result. invoke builds a request from the mode,
 * the app version, the device id, the product-name argument and the token. It suspends until the
 * service task finishes, then logs SUCCESS and tells the flow. An AsyncException goes to
 * handleFailure, which logs the error, stores the reject reason and shows an alert chosen from the
 * error. Other exception types reach the caller.
 */
package app.pincode.dialog

import actions.model.Failure
import actions.model.Success
import analytics.events.AnalyticsEvent
import app.R
import app.dispatch3.ActorContextKey
import app.task2.AuthStep
import app.pincode2.ChangePathService
import app.pincode2.Request as ChangePinRequest
import app.network3.ComponentHolder
import app.user.session.ContinuationResumer
import kz.garroro.core_domain.models.async.AsyncException
import app.kid.AlertDialogBuilder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class SetPinCodeAction(private val dialog: BankPinDialog, private val mode: Int, private val token: String) {

    suspend operator fun invoke() {
        try {
            // A null device id is sent as an empty string. The product name stays null when the
            // argument is absent.
            val task = ChangePathService().changePath(
                    ChangePinRequest(
                            productSimpleId = mode,
                            mobileVersion = ComponentHolder.getComponent().mobappVersion.toString(),
                            deviceId = ComponentHolder.getComponent().deviceId ?: "",
                            productName = dialog.arguments?.getString(BankPinDialog.PRODUCT_NAME),
                            pinCode = token))
            // Resumes at once when the task has already finished, otherwise waits for its result
            suspendCoroutine<Any?> { continuation ->
                when (val state = task.currentState()) {
                    is Success<*> -> continuation.resume(state.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> task.observe(continuation.context[ActorContextKey]!!, ContinuationResumer(continuation, 1))
                }
            }

            // Reached only when the suspension resumed normally, so success is never logged for a
            // failed task.
            dialog.flow?.logger?.onResult(AnalyticsEvent(AuthStep.SUCCESS, dialog.analyticsParameters))
            dialog.flow?.onSetPinCodeSuccess()
        } catch (e: AsyncException) {
            handleFailure(e)
        }
    }

    private fun handleFailure(e: AsyncException) {
        // Records the failure through the dialog's own logger, separately from the analytics event
        // below.
        dialog.logger.onError(Exception("Failed to set pin code, message=${e.message}"))
        val err = e.error
        dialog.flow?.logger?.let { logger ->
            val parameters = dialog.analyticsParameters
            // `to` binds more loosely than `+`, so the whole joined string is the value. For
            // example, title "Declined" and description "Limit" give "Declined Limit". A null
            // title falls back to the generic error text.
            parameters.putPairs(
                    "rejectReason" to (err.title ?: dialog.getString(R.string.errorCommon)) + " " + err.description)
            logger.onResult(AnalyticsEvent(AuthStep.REJECT, parameters))
        }

        // When both the title and the description are empty, the generic alert is shown and the
        // error code is not checked.
        if (err.title.isNullOrEmpty() && err.description.isNullOrEmpty()) {
            val builder = AlertDialogBuilder(R.string.errorCommon)
            builder.setButton(dialog.getString(R.string.ok), PinCodeFlowAction(dialog, 1))
            builder.show(dialog.actor.getContextOrNull())
        } else when (err.code) {
            "#NETWORK_UNAVAILABLE" -> {
                val builder = AlertDialogBuilder(title = R.string.errorNoInternet, message = R.string.errorNoInternet)
                builder.setButton(dialog.getString(R.string.tryAgain), PinCodeFlowAction(dialog, 2))
                builder.show(dialog.actor.getContextOrNull())
            }
            "#SERVER_UNAVAILABLE" -> {
                val builder = AlertDialogBuilder(title = R.string.errorServer, message = R.string.errorServer)
                builder.setButton(dialog.getString(R.string.tryAgain), PinCodeFlowAction(dialog, 3))
                builder.show(dialog.actor.getContextOrNull())
            }
            else -> {
                // For any other code, the alert is built from the error itself.
                val builder = AlertDialogBuilder(err)
                builder.setButton(dialog.getString(R.string.ok), PinCodeFlowAction(dialog, 4))
                builder.show(dialog.actor.getContextOrNull())
            }
        }
    }
}
