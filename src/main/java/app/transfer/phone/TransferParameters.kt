/*
 * Holds everything RegisterTransferUseCase.execute needs to register one transfer: the source and
 * target accounts, the BigDecimal amounts, the recipient requisites and the endpoint to post to.
 * The use case flattens these into the request body and converts the amounts to Double. It passes
 * the whole object on into TransferSuccess, while TransferError copies only the card number, the
 * raw phone number and the recipient.
 */
package app.transfer.phone

import app.international.ui.RequisiteInputMethod
import app.transfer.model2.CurrencyModel
import app.transfer.model2.RecipientModel
import java.math.BigDecimal
import app.amount.AmountModel
import dalrazo.CardPatternModel
import dalrazo.PhonePatternModel

/**
 * phoneNumber holds the number without its country code; execute prefixes the digits of
 * selectedPhonePattern's countryCode, so "+7" and "9001234567" give "79001234567", and a null on
 * either side sends no phone.
 */
data class TransferParameters(
    val sourceAccount: AmountModel,
    val targetAccount: AmountModel,
    val totalFee: BigDecimal,
    val feeCurrency: CurrencyModel,
    val sourceAmount: BigDecimal,
    val targetAmount: BigDecimal,
    val ratedAmount: BigDecimal,
    val totalAmount: BigDecimal,
    val requisiteInputMethod: RequisiteInputMethod?,
    val endpoint: String,
    val message: String?,
    val targetCurrency: CurrencyModel?,
    val cardNumber: String?,
    val phoneNumber: String?,
    val cardHolderName: String?,
    val bankName: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?,
    val paySystem: CardPatternModel?,
    val selectedPhonePattern: PhonePatternModel?,
    val recipient: RecipientModel?
) {
    override fun toString(): String =
        "Parameters(sourceAccount=$sourceAccount, targetAccount=$targetAccount, totalFee=$totalFee, " +
            "feeCurrency=$feeCurrency, sourceAmount=$sourceAmount, targetAmount=$targetAmount, " +
            "ratedAmount=$ratedAmount, totalAmount=$totalAmount, requisiteInputMethod=$requisiteInputMethod, " +
            "endpoint=$endpoint, message=$message, targetCurrency=$targetCurrency, cardNumber=$cardNumber, " +
            "phoneNumber=$phoneNumber, cardHolderName=$cardHolderName, bankName=$bankName, " +
            "scannedExpDate=$scannedExpDate, scannedEmbossedName=$scannedEmbossedName, paySystem=$paySystem, " +
            "selectedPhonePattern=$selectedPhonePattern, recipient=$recipient)"
}
