/*
 * Models the four outcomes of running a transfer: success with status data, an SMS step keyed by
 * transfer id, an e-commerce step carrying its info and the transfer amount, or an AsyncError.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal

import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.async.model.AsyncError

sealed class TransferResult {

    class Success(
        val transferStatusData: TransferStatusData,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?
    ): TransferResult()

    class SmsRequired(val transferId: String): TransferResult()

    class EcommRequired(
        val ecommInfo: EcommInfo,
        val appReviewAlert: AppReviewData? = null,
        val subscriptionId: String?,
        val transferAmount: BigDecimal
    ): TransferResult()

    class Error(val error: AsyncError): TransferResult()
}
