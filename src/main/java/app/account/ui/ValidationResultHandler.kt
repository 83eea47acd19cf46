/*
 * Sends the transfer for server validation and routes the result. A Validation is stored and leads
 * either to SMS confirmation or straight to ValidationDataFetcher. A failure is turned into
 * per-field errors, a bottom sheet or an error event, depending on its type and code. Every
 * failure is also logged to analytics.
 */
package app.account.ui

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.error.ErrorAnalyticsEvent
import base.error.BaseErrorType
import base.error.Failure
import base.error.Success
import payments.component.PaymentComponentHolder
import app.session.AppComponent
import app.user.session.ServiceLocator
import app.error2.ErrorInfo
import app.transfer.error.ErrorType
import app.transfer.field.AccountType
import app.transfer.validation.Validation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ValidationResultHandler(
    private val viewModel: FennoDexViewModel
) {
    suspend fun handle() {
        val transferInfo = viewModel.launchTransferData
        // Both accounts must be present, because TransferRequestSender force-unwraps them.
        if (transferInfo == null || transferInfo.sourceAccount == null || transferInfo.targetAccount == null) {
            return
        }
        // The request runs as a viewModelScope child but is awaited at once, so handle suspends
        // until the response arrives.
        val result = viewModel.viewModelScope.async {
            TransferRequestSender(viewModel, transferInfo).send()
        }.await()
        if (result is Success) {
            // The success payload is cast to Validation, and any other payload throws
            // ClassCastException.
            val validation = result.data as Validation
            // The result is kept in SavedStateHandle under this key, which survives process
            // recreation, and is also set on the view model.
            viewModel.savedStateHandle.set("kz.garroro.mobile.VALIDATION_DATA", validation)
            viewModel.validationData = validation
            // An "sms" confirm action logs an analytics event and launches ConfirmAction with the
            // user's login. Any other or missing action type goes to ValidationDataFetcher on IO,
            // with the transfer's extra params as form data.
            if (validation.confirmActionData?.actionType == "sms") {
                val analytics = viewModel.launchTransferInfo.analytics
                PaymentComponentHolder.component
                // Throws if the locator's component is not an AppComponent. A null profile leaves
                // login null.
                val userProfile = (ServiceLocator.getInstance().component as AppComponent).userProfile
                val login = userProfile?.login
                val analyticsData = viewModel.getTransferAnalyticsData()
                analytics.logEvent(AnalyticsEvent(analyticsData))
                viewModel.viewModelScope.launch {
                    ConfirmAction(viewModel, login).run()
                }
            } else {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ValidationDataFetcher(
                        viewModel,
                        validation,
                        transferInfo.extraParams
                    ).fetch()
                }
            }
        } else if (result is Failure) {
            val error = result.error
            val errorType = error.type
            val errorMapper = viewModel.errorMapper
            val message = error.message
            val parameters = error.parameters
            // Field-level handling applies only to VALIDATION errors with parameters. Every other
            // failure, including a VALIDATION error with no parameters, takes the code-based
            // branch below.
            if (errorType == BaseErrorType.VALIDATION && !parameters.isEmpty()) {
                val fieldErrors = ArrayList<Pair<ErrorInfo, ErrorType>>()
                // Each non-null parameter becomes a copy of the error that carries just that key
                // and value, and the value fills message or description where they are null. For
                // example, {transferAmount: "Too low"} with a null message gives a copy whose
                // message is "Too low".
                for (key in parameters.keys) {
                    val value = parameters[key]
                    val fieldError = if (value != null) {
                        error.copy(
                            message = message ?: value,
                            description = error.description ?: value,
                            parameters = mapOf(key to value)
                        )
                    } else {
                        null
                    }
                    // A field type is worked out for "source" and "transferAmount", but only
                    // transferAmount entries are kept. Source and any other keys produce no field
                    // error.
                    val fieldType =
                        if (key == "source") {
                            AccountType.SOURCE_ACCOUNT
                        } else {
                            if (key == "transferAmount") {
                                AccountType.AMOUNT
                            } else {
                                null
                            }
                        }
                    if (key == "transferAmount" && fieldError != null) {
                        fieldErrors.add(Pair(ErrorInfo(fieldError, fieldType), ErrorType.AMOUNT))
                    }
                }
                // Each error type is emitted by its own handler, picked by the type's position
                for (pair in fieldErrors) {
                    val errorInfo = pair.first
                    val ordinal = pair.second.ordinal
                    // Every pair holds ErrorType.AMOUNT, so the branch taken depends only on
                    // AMOUNT's ordinal. An ordinal above 3 throws.
                    if (ordinal == 0) {
                        viewModel.viewModelScope.launch {
                            SourceFieldErrorEmitter(viewModel, errorInfo).emit()
                        }
                    } else if (ordinal == 1) {
                        viewModel.viewModelScope.launch {
                            TargetFieldErrorEmitter(viewModel, errorInfo).emit()
                        }
                    } else if (ordinal == 2) {
                        viewModel.viewModelScope.launch {
                            OtherFieldErrorEmitter(viewModel, errorInfo).emit()
                        }
                    } else if (ordinal == 3) {
                        viewModel.viewModelScope.launch {
                            AmountFieldErrorEmitter(viewModel, errorInfo).emit()
                        }
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                val code = error.code
                // A BUSINESS error with code BOTTOM_SHEET shows a bottom sheet built from ext, and
                // falls back to the generic asyncError event when ext is null.
                if (errorType == BaseErrorType.BUSINESS && code == "BOTTOM_SHEET") {
                    val ext = error.ext
                    if (ext != null) {
                        viewModel.viewModelScope.launch {
                            BottomSheetEmitter(viewModel, ext).emit()
                        }
                    } else {
                        viewModel.sendErrorEvent("asyncError", error, errorMapper.analytics)
                    }
                } else if (errorType == BaseErrorType.BUSINESS && code == "PROCESS_FAILURE") {
                    // PROCESS_FAILURE sends the popup event without passing the error object.
                    viewModel.sendErrorEvent("async_popup_error", null, errorMapper.analytics)
                } else {
                    viewModel.sendErrorEvent("asyncError", error, errorMapper.analytics)
                }
            }
            // Runs for every failure after the UI handling. It logs the first parameter key, and
            // the message or, when the message is null, the first parameter value.
            val firstKey = parameters.keys.firstOrNull()
            val firstMessage = message ?: parameters.values.firstOrNull()
            val analytics = errorMapper.analytics
            val analyticsData = viewModel.getTransferAnalyticsData()
            analytics.logEvent(
                ErrorAnalyticsEvent(
                    analyticsData,
                    firstKey,
                    error.code,
                    firstMessage,
                    "transfers_checkout_select_account",
                    error.analyticsParams
                )
            )
        } else {
            // Results that are neither Success nor Failure throw.
            throw NoWhenBranchMatchedException()
        }
    }
}
