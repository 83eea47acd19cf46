/*
 * Models the outcome of a check: Success carries an amount, currency and transfer status, while
 * Failed carries an optional title and description.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus

sealed class EcommCheckResult {

    class Success(
        val amount: BigDecimal,
        val currency: Currency,
        val transferStatus: TransferStatus
    ) : EcommCheckResult()

    class Failed(
        val title: String?,
        val description: String?
    ) : EcommCheckResult()
}
