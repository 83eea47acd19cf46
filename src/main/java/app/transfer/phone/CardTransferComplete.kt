/*
 * The CardTransferResult case that carries a fully entered card transfer: the validated card, the
 * amounts on both sides of the selected rate, the recipient and holder data, and the flags that
 * decide which form fields show.
 */
package app.transfer.phone

import app.transfer.model2.ExchangeRateModel
import app.transfer.model2.RecipientModel
import app.validation.CardValidatedModel
import java.math.BigDecimal

internal data class CardTransferComplete(
    val cardNumber: String,
    val showCardHolderNameField: Boolean,
    val cardValidatedModel: CardValidatedModel,
    val selectedCurrencyIndex: Int,
    val sourceAmount: BigDecimal,
    val targetAmount: BigDecimal,
    val targetRecipient: RecipientModel?,
    val cardholderName: String?,
    val displayRates: ArrayList<ExchangeRateModel>,
    val selectedRate: ExchangeRateModel?,
    val requisiteInputMethod: String,
    val showAmountDescription: Boolean,
    val bankName: String?
) : CardTransferResult()
