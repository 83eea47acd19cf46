/*
 * Requests a confirmation code for the current transfer, using the transfer id and confirm
 * endpoint from the presenter's validation data, and hides loading on the main thread when that
 * request fails.
 */
package app.account.ui

import base.error.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchChargingCoroutine(private val presenter: FennoDexViewModel) {

    suspend fun fetchCharging() {
        // A missing piece of validation data ends the call quietly, with no request sent.
        val validationData = presenter.getValidationData() ?: return
        val paymentId = validationData.transferId ?: return
        val confirmActionData = presenter.getValidationData()?.confirmActionData ?: return
        val confirmUrl = confirmActionData.endpoint ?: return

        val result = presenter.smsUseCase.smsGateWay.sendCode(
            requestUrl = confirmUrl,
            transferId = paymentId
        )

        // A failed request is handled on the main thread
        if (result is Failure) {
            withContext(Dispatchers.Main) { HideLoadingAction(presenter)() }
        }
    }
}
