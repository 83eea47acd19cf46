package app.transfer.phone

import app.transfer.model2.ExchangeRateModel
import java.math.BigDecimal

/**
 * The amount use case that DefinitionDispatcher (kind 14) builds and hands to TransferCheckUseCase
 * and PhoneValidationUseCase: the calculations of AmountCalculations.kt as members.
 */
class AmountCalculations {
    fun isPositive(sourceAmount: BigDecimal): Boolean = app.transfer.phone.isPositive(sourceAmount)

    fun convertAmountRoundUp(amount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal =
        app.transfer.phone.convertAmountRoundUp(amount, exchangeRate)
}

/** The name the use cases take it under. */
typealias AmountCalculationUseCase = AmountCalculations
