/*
 * Carries the result of a phone check that found banks: the bank list, the first bank as the
 * selection, its rates, the converted amount and flags that decide which fields show.
 */
package app.transfer.phone

import app.transfer.model2.ExchangeRateModel
import app.validation.InternationalPhoneClientModel
import java.math.BigDecimal

data class Complete(
    val phoneNumber: String,
    val banks: ArrayList<InternationalPhoneClientModel>,
    val selectedBank: InternationalPhoneClientModel,
    val targetAmount: BigDecimal,
    val sourceAmount: BigDecimal,
    val selectedRate: ExchangeRateModel?,
    val rates: ArrayList<ExchangeRateModel>,
    val requisiteInputMethod: String,
    val showMessageField: Boolean,
    val showAmountDescription: Boolean,
) : PhoneValidationResult()
