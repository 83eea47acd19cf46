/*
 * Checks an entered PIN and reports the outcome to the dialog. It needs both a session value and
 * the flow controller's config key, runs AuthPathApi on the PIN, and reports a Success carrying
 * the login credentials, the PIN and the returned key. An AsyncException is routed by type and
 * code: clear-type codes go to the flow, AUTH_INCOMPLETE becomes a Failure, and everything else is
 * shown as a PIN error.
 */
package app.security.settings

import app.webconfig.AnalyticsHelper
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Success
import app.appsettings.updater.AuthPathApi
import app.text2.CommonHelpers
import kz.garroro.core_domain.models.async.AsyncException
import app.auth.LoginRequestFactory

suspend fun submitPinCode(viewModel: BasePinCodeDialog, pinCode: String) {
    try {
        // When pairOrNull gives null, the thrown AUTH_INCOMPLETE error is caught below and reaches
        // the dialog as a Failure, not as a shown error.
        val pair = CommonHelpers
            .pairOrNull(
                AnalyticsHelper.sessionValue,
                viewModel.flow?.getController()?.config?.key,
            ) ?: throw AsyncException(
            AsyncError(
                type = ErrorType.BUSINESS,
                code = "AUTH_INCOMPLETE"
            )
        )

        // A result that is not a String fails the cast with ClassCastException, which the
        // AsyncException catch does not take, so it leaves this function.
        val credentialsKey = AuthPathApi(7).execute(pinCode) as String

        viewModel.onPinVerified(
            Success(
                PinDialogData(
                    credentials = LoginRequestFactory(pair.first, pair.second),
                    pinCode = pinCode,
                    credentialsKey = credentialsKey,
                )
            )
        )
    } catch (e: AsyncException) {
        val error = e.error
        when (error.type) {
            ErrorType.BUSINESS -> {
                // The four clear codes go to the flow's handler, and nothing happens for them when
                // flow is null.
                when (error.code) {
                    "EVT_CLEAR_CACHE",
                    "EVT_CLEAR_AUTH",
                    "EVT_CLEAR_DATA",
                    "CLEAR_CACHE" -> {
                        viewModel.flow?.onSignInAppClearError(error)
                    }

                    "AUTH_INCOMPLETE" -> {
                        viewModel.onPinVerified(Failure(error))
                    }

                    else -> {
                        viewModel.showPinSetError(error)
                    }
                }
            }

            else -> viewModel.showPinSetError(error)
        }
    }
}
