/*
 * Turns a UiHelpers state into updates for the SMS dialog view model. A CodedException whose code
 * has exactly codeLength characters starts AUTO validation, and any other length is not validated.
 * A NamedState emits an ErrorResult with its value, an unmatched state emits an ErrorResult with
 * its toString text, and a DefaultState does nothing.
 */
package app.coroutine2

import app.analytics.AnalyticsEvent
import app.keys2.InputType as AnalyticsInputType
import app.call.status.UiHelpers
import app.dialog.result.ErrorResult
import app.dialog.result.ValidateResult
import app.error.CodedException
import app.error.DefaultState
import app.error.NamedState
import app.parcel2.InputType
import app.transfers.state.InProgress
import kotlinx.coroutines.CoroutineScope

internal class ValidationHandler(private val state: UiHelpers, private val viewModel: SmsDialogViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val eventFlow = viewModel.eventFlow
        when (val state = state) {
            is CodedException -> {
                if (state.code.length == viewModel.codeLength) {
                    viewModel.validationState.emit(InProgress(state.code))
                    eventFlow.emit(ValidateResult(state.code, InputType.AUTO))
                }
                // This is reported whenever push data exists, even when the code length did not
                // match.
                viewModel.pushData?.let {
                    viewModel.presenter.value.reportEvent(
                        AnalyticsEvent(messageId = null, isAutocomplete = false, inputType = AnalyticsInputType.PASTE_FROM_SMS, type = null)
                    )
                }
            }

            is DefaultState -> Unit
            is NamedState -> eventFlow.emit(ErrorResult(state.value))
            else -> eventFlow.emit(ErrorResult(state.toString()))
        }
    }
}
