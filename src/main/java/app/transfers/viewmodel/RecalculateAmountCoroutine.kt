/*
 * Sets the amount field's state for the international transfer screen, either by restoring a value
 * kept in the saved-state handle or by building one from the UI model's target account. Dropdown
 * targets get a single-currency state in the source account's currency. Info targets get a
 * multi-currency state whose amounts come from the view model's amount calculation use case and
 * the exchange rate found for the target currency. Any other view type leaves the amount state as
 * it is.
 */
package app.transfers.viewmodel

import account.FieldType
import account.MultiCurrencyAmountState
import account.SingleCurrencyAmountState
import app.account3.TransactionType
import app.international.ui.InternationalTransferUiModel
import mapping.toRateEntity
import rates.findRate
import java.math.BigDecimal

internal class RecalculateAmountCoroutine(
    private val viewModel: TransfersViewModel,
    private val state: InternationalTransferUiModel,
) {
    suspend operator fun invoke() {
        val savedState = viewModel.savedStateHandle.get<FieldType>("kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState")
        // A restored value wins, so the target's view type and the rates are not consulted again;
        // SelectTabCoroutine clears this key to force a rebuild.
        if (savedState != null) {
            viewModel.amountState.value = savedState
        } else {
            val sourceAccount = state.sourceAccountModel
            when (state.targetAccountModel.viewType) {
                TransactionType.DROPDOWN -> {
                    viewModel.amountState.value = SingleCurrencyAmountState(sourceCurrency = sourceAccount.currency)
                }
                TransactionType.INFO -> {
                    val target = state.targetAccountModel
                    val currency = target.currency
                    val currencies = state.exchangeRatesUiModel
                    val currencyIndex = currencies.indexOfFirst { it.toCurrency.code == currency.code }
                    // indexOfFirst yields -1 when the target currency is not among the rates, and
                    // this clamps it to the first entry, so -1 becomes 0.
                    val index = maxOf(0, currencyIndex)
                    val currentExchangeRate = findRate(state.exchangeRatesUiModel, currency)
                    val rateModel = currentExchangeRate?.toRateEntity()
                    val targetAmount = viewModel.amountCalculationUseCase.calculateSourceAmount(state.amount, rateModel)
                    val selectedCurrency = sourceAccount.currency
                    val toleranceRate = currentExchangeRate?.rate ?: BigDecimal.ZERO
                    val requiredAmount = viewModel.amountCalculationUseCase.calculateTotalAmount(
                        targetAmount,
                        state.amount,
                        currentExchangeRate?.toRateEntity(),
                    )
                    viewModel.amountState.value = MultiCurrencyAmountState(
                        sourceAmount = targetAmount,
                        sourceCurrency = selectedCurrency,
                        totalAmount = requiredAmount,
                        targetAmount = state.amount,
                        targetCurrency = currency,
                        rates = currencies,
                        ratedAmount = toleranceRate,
                        selectedCurrencyIndex = index,
                        showAmountDescription = false,
                    )
                }
                else -> Unit
            }
        }
    }
}
