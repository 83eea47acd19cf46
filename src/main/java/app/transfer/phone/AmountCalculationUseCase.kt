package app.transfer.phone

import app.transfer.model2.ExchangeRateModel
import java.math.BigDecimal

/**
 * The amount use case that DefinitionDispatcher (kind 14) builds and hands to TransferCheckUseCase
 * and PhoneValidationUseCase, and TransfersViewModel (kind 22) too: the calculations of
 * AmountCalculations.kt as members.
 */
class AmountCalculations {
    fun isPositive(sourceAmount: BigDecimal): Boolean = app.transfer.phone.isPositive(sourceAmount)

    fun convertAmountRoundUp(amount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal =
        app.transfer.phone.convertAmountRoundUp(amount, exchangeRate)

    /** The source amount that buys [amount] in the target currency. */
    fun calculateSourceAmount(amount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal =
        app.transfer.phone.convertAmount(amount, exchangeRate)

    fun calculateTotalAmount(amount: BigDecimal, targetAmount: BigDecimal, exchangeRate: ExchangeRateModel?): BigDecimal =
        app.transfer.phone.calculateRequiredAmount(amount, targetAmount, exchangeRate)

    /** The entered amount plus the fee (zero for no amount). */
    fun sum(enteredAmount: BigDecimal, totalFee: BigDecimal): BigDecimal =
        app.transfer.phone.addFee(enteredAmount, totalFee)
}

/** The name the use cases take it under. */
typealias AmountCalculationUseCase = AmountCalculations
