/*
 * Success result of a transfer registration, built by execute from the gateway's TransferModel.
 * requisiteInputMethod holds the method's code, transferType comes from the response's target
 * account type, and totalAmount repeats parameters.totalAmount.
 */
package app.transfer.phone

import app.transfer.model2.TransferModel
import java.math.BigDecimal

data class TransferSuccess(val validateTransferResponse: TransferModel,
                           val parameters: TransferParameters,
                           val requisiteInputMethod: String?,
                           val transferType: String?,
                           val totalAmount: BigDecimal): ClickListener2() {
    override fun toString(): String =
        "Success(validateTransferResponse=$validateTransferResponse, parameters=$parameters, " +
            "requisiteInputMethod=$requisiteInputMethod, transferType=$transferType, totalAmount=$totalAmount)"
}
