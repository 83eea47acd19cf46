/*
 * Input for validating a transfer: source and target accounts, amount, fee, conversion details,
 * optional message and optional request parameters.
 */
package app.transfer2

import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.ConversionDetails as ConfirmProcessModel
import java.math.BigDecimal

/**
 * requisiteInputMethod is private, so callers cannot read it, but it still counts in equals, copy
 * and toString; requestParams defaults to null.
 */
data class ValidateTransferModel(
    val sourceAccount: SourceAccount,
    val targetAccount: TargetAccount,
    val transferAmount: BigDecimal,
    val feeAmount: BigDecimal,
    val conversionModel: ConfirmProcessModel,
    val message: String?,
    private val requisiteInputMethod: String?,
    val requestParams: Map<String, String>? = null
)
