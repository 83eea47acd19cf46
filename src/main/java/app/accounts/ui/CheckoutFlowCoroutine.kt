/*
 * Runs the payment confirmation. It shows loading and disables the button, then reads a location
 * and builds a ConfirmRequestData from the selected account, the checked toggle ids and the
 * entered text. It sends that request on the IO dispatcher. A success goes to handleEffect. A
 * failure turns the button back on, shows the error state, logs analytics and raises an alert.
 */
package app.accounts.ui

import app.analytics14.CheckoutAnalyticsEvent
import app.checkout2.ConfirmRequestData
import app.location4.Repository
import app.result.ErrorState
import app.result.LoadingState
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.get

private suspend fun OPayCheckoutViewModel.checkoutFlowCoroutine(key: String, enteredCode: String) {
    setScreenState(LoadingState)
    // The button stays disabled on success. Only the failure branch below turns it on again.
    setButtonEnabled(false)
    val locationRepository: Repository = get()
    val locationResult = locationRepository.getLocation(key = "opayMiniapp")
    val locationRequestData = ConfirmRequestData(
        accountType = getSelectedAccount()?.info?.accountType,
        checkedTogglesIds = getToggles()
            .filter { it.isChecked }
            .map { it.id },
        customerComment = enteredCode,
        location = locationResult.toJsObject(),
        accountId = getSelectedAccount()?.info?.accountId
    )
    val result = withContext(Dispatchers.IO) {
        sendRequestCoroutine(key, locationRequestData)
    }
    when (result) {
        is Success -> handleEffect(result.data)
        is Failure -> {
            setButtonEnabled(true)
            setScreenState(ErrorState)
            // This one error code gets its own analytics event in place of the generic error
            // report, but the alert is still shown.
            if (result.error.code == "BUSINESS_LIMIT_EXCEEDED") {
                logEventUseCase(CheckoutAnalyticsEvent.BUSINESS_LIMIT)
            } else {
                this.sendErrorAnalytics((result.error))
            }
            showAlert(result.error)
        }
    }
}
