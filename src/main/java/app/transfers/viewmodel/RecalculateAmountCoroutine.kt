package app.transfers.viewmodel

import account.FieldType
import account.MultiCurrencyAmountState
import account.SingleCurrencyAmountState
import app.account3.AccountViewType
import app.international.ui.InternationalTransferUiModel
import app.transfers.mappers.toExchangeRateModel
import app.transfers.rates.findByTargetCurrency
import java.math.BigDecimal

/**
 * Restores the saved amount state if there is one; otherwise builds it from the target account's
 * view type.
 */
internal class RecalculateAmountCoroutine(
    private val viewModel: TransfersViewModel,
    private val state: InternationalTransferUiModel,
) {
    suspend operator fun invoke() {
        val savedState = viewModel.savedStateHandle.get<FieldType>("kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState")
        if (savedState != null) {
            viewModel.amountState.value = savedState
        } else {
            val sourceAccount = state.sourceAccount
            // View types other than DROPDOWN and INFO leave amountState unchanged.
            when (state.targetAccount.viewType) {
                AccountViewType.DROPDOWN -> {
                    viewModel.amountState.value = SingleCurrencyAmountState(sourceCurrency = sourceAccount.currency)
                }
                AccountViewType.INFO -> {
                    val target = state.targetAccount
                    val currency = target.currency
                    val currencies = state.exchangeRates
                    val currencyIndex = currencies.indexOfFirst { it.currency.code == currency.code }
                    // If the target currency is not among the rates, indexOfFirst returns -1 and
                    // the first entry is selected instead.
                    val index = maxOf(0, currencyIndex)
                    val currentExchangeRate = state.exchangeRates.findByTargetCurrency(currency)
                    val rateModel = currentExchangeRate?.toExchangeRateModel()
                    val targetAmount = viewModel.amountCalculator.convertAmount(state.amount, rateModel)
                    val selectedCurrency = sourceAccount.currency
                    // A missing rate gives a tolerance rate of zero; rateModel is then null for
                    // both calculator calls.
                    val toleranceRate = currentExchangeRate?.rate ?: BigDecimal.ZERO
                    // The required source amount is worked out from the converted target amount,
                    // the entered amount and the same rate.
                    val requiredAmount = viewModel.amountCalculator.calculateRequiredAmount(
                        targetAmount,
                        state.amount,
                        currentExchangeRate?.toExchangeRateModel(),
                    )
                    viewModel.amountState.value = MultiCurrencyAmountState(
                        tolerance = targetAmount,
                        sourceCurrency = selectedCurrency,
                        selectedCurrency = requiredAmount,
                        state = state.amount,
                        targetCurrency = currency,
                        currencies = currencies,
                        toleranceRate = toleranceRate,
                        selectedCurrencyIndex = index,
                        fillTransferLimit = false,
                    )
                }
                else -> Unit
            }
        }
    }
}
