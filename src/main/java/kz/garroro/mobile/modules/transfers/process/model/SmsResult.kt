/*
 * Models how an SMS step ends: Success with the transfer status and optional extras, or Cancelled.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.appreview.model.AppReviewData

sealed class SmsResult {

    class Success(
        val transferStatusData: TransferStatusData,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?
    ) : SmsResult()

    /**
     * Carries no data, so a single shared object serves every cancellation.
     */
    object Cancelled : SmsResult()
}
