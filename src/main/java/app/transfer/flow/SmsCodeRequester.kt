/*
 * Asks the flow to send an SMS code; an AsyncException from that request is shown as an error
 * alert and logged rather than rethrown, so the calling coroutine carries on.
 */
package app.transfer.flow

import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.common.ext.logger

class SmsCodeRequester(
    private val flow: TransferProcessFlow,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            scope.logger().info("Requesting sms code")
            flow.requestSmsCode()
        } catch (e: AsyncException) {
            flow.showErrorAlert(e.error)
            scope.logger().debug("Exception occurred while requesting sms code")
        }
    }
}
