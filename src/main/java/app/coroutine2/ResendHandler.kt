/*
 * Reacts to the outcome of a resend request and is invoked as a suspend function whose scope
 * argument is unused. A RequestFailure closes the dialog with a success result and then still
 * resets the timer. An ErrorResult2 clears the code, publishes a validation failure and returns
 * without touching the timer. Any other effect only resets the timer.
 */
package app.coroutine2

import app.dialog.result.CloseDialogResult
import actions.model.Action
import actions.model.AsyncError
import actions.model.ErrorType
import app.parcel2.ErrorResult2
import app.parcel2.ParcelableEffect
import app.parcel2.RequestFailure
import app.parcel2.SuccessResult
import app.transfers.state.Failure
import kotlinx.coroutines.CoroutineScope

internal class ResendHandler(private val action: ParcelableEffect, private val viewModel: SmsDialogViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val action = action) {
            is RequestFailure -> viewModel.eventFlow.emit(CloseDialogResult(SuccessResult))
            is ErrorResult2 -> {
                viewModel.setCode("")
                val type =
                    action.type?.let { ErrorType.fromActionType(it) } ?: ErrorType.SYSTEM
                val error =
                    AsyncError(type, action.code, action.title, action.description, actions = action.actions as List<Action>?)
                viewModel.validationState.emit(Failure(error))
                return
            }
        }
        viewModel.timer.run {
            job?.cancel()
            job = null
            seconds = 60
        }
    }
}
