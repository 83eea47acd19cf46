/*
 * Asks the transfer flow to request an SMS code and shows an alert with the error on
 * AsyncException.
 */
package app.transfer.flow

import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class RequestSmsCodeCoroutine(
    private val transferFlow: TransferProcessFlow
) {
    suspend operator fun invoke() {
        try {
            transferFlow.requestSmsCode()
        } catch (e: AsyncException) {
            transferFlow.showErrorAlert(e.error)
        }
    }
}
